/*
 * Decorates a JUnit RunListener so that each notification reaches it inside a synchronized block
 * on a monitor the caller supplies. Each override passes its argument through unchanged and
 * rethrows whatever the delegate throws. The wrapper keeps no state beyond the delegate and that
 * monitor. Its identity methods also defer to the delegate.
 */
package app.events;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

/**
 * Runs every delegate callback while holding lock, so wrappers sharing one lock never run
 * callbacks concurrently across threads.
 */
public final class SynchronizedRunListener extends RunListener
{
    /**
     * With a null delegate, every callback, hashCode and toString throws NullPointerException.
     */
    public final RunListener delegate;
    /**
     * Any object can serve as the monitor. Entering synchronized on a null lock throws
     * NullPointerException, so every callback would fail before it reaches the delegate.
     */
    public final Object lock;

    public SynchronizedRunListener (final RunListener delegate, final Object lock)
    {
        this.delegate = delegate;
        this.lock = lock;
    }

    @Override
    public final void testSuiteFinished (final Description task) throws Exception
    {
        // The monitor is held for the whole delegate call, even while it blocks; an
        // exception releases it as it propagates.
        synchronized (this.lock)
        {
            this.delegate.testSuiteFinished (task);
        }
    }

    @Override
    public final void testSuiteStarted (final Description task) throws Exception
    {
        synchronized (this.lock)
        {
            this.delegate.testSuiteStarted (task);
        }
    }

    @Override
    public final void testFailure (final Failure event) throws Exception
    {
        synchronized (this.lock)
        {
            // Failures are serialized the same way, so a delegate that writes reports from several
            // threads receives them one at a time.
            this.delegate.testFailure (event);
        }
    }

    @Override
    public final void testStarted (final Description task) throws Exception
    {
        synchronized (this.lock)
        {
            this.delegate.testStarted (task);
        }
    }

    @Override
    public final void testFinished (final Description task) throws Exception
    {
        synchronized (this.lock)
        {
            this.delegate.testFinished (task);
        }
    }

    @Override
    public final void testRunFinished (final Result progress) throws Exception
    {
        synchronized (this.lock)
        {
            this.delegate.testRunFinished (progress);
        }
    }

    @Override
    public final void testIgnored (final Description task) throws Exception
    {
        synchronized (this.lock)
        {
            this.delegate.testIgnored (task);
        }
    }

    @Override
    public final void testRunStarted (final Description task) throws Exception
    {
        synchronized (this.lock)
        {
            this.delegate.testRunStarted (task);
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

        // instanceof rejects null and every other RunListener, including the bare delegate, so a
        // wrapper never equals the listener it wraps.
        if (!(object instanceof SynchronizedRunListener))
        {
            return false;
        }

        final SynchronizedRunListener other = (SynchronizedRunListener) object;
        return this.delegate.equals (other.delegate);
    }

    @Override
    public final String toString ()
    {
        // Example: a delegate whose toString is "Reporter" prints as "Reporter (with
        // synchronization wrapper)".
        return this.delegate.toString () + " (with synchronization wrapper)";
    }

}
