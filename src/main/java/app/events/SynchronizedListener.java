package app.events;

import l2.b_2;
import l2.f;

/**
 * Runs every delegate callback while holding lock, so wrappers sharing one lock never run
 * callbacks concurrently across threads.
 */
public final class SynchronizedListener extends EventListener
{
    public final EventListener delegate;
    public final b1.b_2 lock;

    public SynchronizedListener (final EventListener delegate, final b1.b_2 lock)
    {
        this.delegate = delegate;
        this.lock = lock;
    }

    @Override
    public final void onEnd (final b_2 task) throws InterruptedException
    {
        // The monitor is held for the whole delegate call, even while it blocks; an
        // InterruptedException releases it as it propagates.
        synchronized (this.lock)
        {
            this.delegate.onEnd (task);
        }
    }

    @Override
    public final void onCancel (final b_2 task)
    {
        synchronized (this.lock)
        {
            this.delegate.onCancel (task);
        }
    }

    @Override
    public final void onFailure (final FailureEvent event)
    {
        synchronized (this.lock)
        {
            this.delegate.onFailure (event);
        }
    }

    @Override
    public final void onStart (final b_2 task) throws InterruptedException
    {
        synchronized (this.lock)
        {
            this.delegate.onStart (task);
        }
    }

    @Override
    public final void onComplete (final b_2 task) throws InterruptedException
    {
        synchronized (this.lock)
        {
            this.delegate.onComplete (task);
        }
    }

    @Override
    public final void onNotify (final f progress) throws InterruptedException
    {
        synchronized (this.lock)
        {
            this.delegate.onNotify (progress);
        }
    }

    @Override
    public final void onSkip (final b_2 task)
    {
        synchronized (this.lock)
        {
            this.delegate.onSkip (task);
        }
    }

    @Override
    public final void onBegin (final b_2 task)
    {
        synchronized (this.lock)
        {
            this.delegate.onBegin (task);
        }
    }

    /**
     * Hash and equality follow the delegate only, so wrappers around equal delegates match even
     * when their locks differ.
     */
    @Override
    public final int hashCode ()
    {
        return this.delegate.hashCode ();
    }

    @Override
    public final boolean equals (final Object object)
    {
        if (this == object)
        {
            return true;
        }

        if (!(object instanceof SynchronizedListener))
        {
            return false;
        }

        final SynchronizedListener other = (SynchronizedListener) object;
        return this.delegate.equals (other.delegate);
    }

    @Override
    public final String toString ()
    {
        return this.delegate.toString () + " (with synchronization wrapper)";
    }

}
