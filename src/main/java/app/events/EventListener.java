/*
 * Gives a JUnit run listener base class whose callbacks for tasks, progress results, skips,
 * cancels and failure events all do nothing, so a subclass overrides only the ones it needs.
 */
package app.events;

import org.junit.runner.Description;
import org.junit.runner.Result;

public abstract class EventListener
{
    public void onBegin (final Description task)
    {
    }

    /**
     * Because onStart, onNotify, onComplete and onEnd declare InterruptedException, their
     * overrides may throw it.
     */
    public void onStart (final Description task) throws InterruptedException
    {
    }

    public void onNotify (final Result progress) throws InterruptedException
    {
    }

    public void onSkip (final Description task)
    {
    }

    public void onComplete (final Description task) throws InterruptedException
    {
    }

    public void onEnd (final Description task) throws InterruptedException
    {
    }

    public void onCancel (final Description task)
    {
    }

    public void onFailure (final FailureEvent event)
    {
    }
}
