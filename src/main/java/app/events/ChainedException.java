/*
 * Declares an abstract unchecked exception that adds no members to RuntimeException.
 */
package app.events;

public abstract class ChainedException extends RuntimeException
{
}
