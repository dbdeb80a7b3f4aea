/*
 * Pairs a JUnit Description with the Throwable raised for it as a serializable value whose text
 * joins the display name and the message.
 */
package app.events;

import java.io.Serializable;

import org.junit.runner.Description;

public final class FailureEvent implements Serializable
{
    public final Throwable cause;
    public final Description        source;

    public FailureEvent (final Description source, final Throwable cause)
    {
        super ();
        this.cause = cause;
        this.source = source;
    }

    @Override
    public final String toString ()
    {
        // Throws NullPointerException if either field is null; a null message prints as "null".
        return this.source.getDisplayName () + ": " + this.cause.getMessage ();
    }

}
