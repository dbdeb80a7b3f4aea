package app.events;

import java.io.Serializable;

import l2.b_2;

/**
 * Both fields are final and set once; toString reads both, so source must be non-null.
 */
public final class FailureEvent implements Serializable
{
    public final Throwable cause;
    public final b_2        source;

    public FailureEvent (final b_2 source, final Throwable cause)
    {
        super ();
        this.cause = cause;
        this.source = source;
    }

    @Override
    public final String toString ()
    {
        // A cause without a message prints as "null" after the colon.
        return this.source.b + ": " + this.cause.getMessage ();
    }

}
