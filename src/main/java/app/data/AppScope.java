/*
 * Declares a one-value enum whose sole constant APP carries no state or behaviour.
 */
package app.data;

public enum AppScope {
    APP
}
