/*
 * Checked exception with no fields, message or cause of its own.
 */
package mobile.scanner;

public final class CameraErrorException extends Exception {}
