/*
 * Declares a marker interface with no methods, so implementing it requires no code.
 */
package app.callbacks;

public interface EmptyCallback {}
