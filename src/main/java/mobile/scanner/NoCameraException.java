/*
 * Checked exception that carries no data beyond its type.
 */
package mobile.scanner;

public final class NoCameraException extends Exception {}
