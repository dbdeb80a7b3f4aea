package app.events;

import l2.b_2;
import l2.f;

/**
 * Every callback defaults to a no-op, so subclasses override only what they need; only some
 * callbacks may throw InterruptedException.
 */
public abstract class EventListener
{
    public void onBegin (final b_2 task)
    {
    }

    public void onStart (final b_2 task) throws InterruptedException
    {
    }

    public void onNotify (final f progress) throws InterruptedException
    {
    }

    public void onSkip (final b_2 task)
    {
    }

    public void onComplete (final b_2 task) throws InterruptedException
    {
    }

    public void onEnd (final b_2 task) throws InterruptedException
    {
    }

    public void onCancel (final b_2 task)
    {
    }

    public void onFailure (final FailureEvent event)
    {
    }
}
