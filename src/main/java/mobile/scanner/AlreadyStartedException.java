/*
 * Checked exception carrying no message, cause or fields of its own.
 */
package mobile.scanner;

public final class AlreadyStartedException extends Exception {}
