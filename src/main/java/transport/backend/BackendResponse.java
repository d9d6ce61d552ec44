/*
 * Immutable value pairing a backend status with how long to wait before the next request.
 * Equality, hashing and toString all use both fields.
 */
package transport.backend;

import core.Failures;

public final class BackendResponse {
  public final long nextRequestWaitMillis;
  public final BackendStatus status;
  
  public BackendResponse(BackendStatus status, long nextRequestWaitMillis) {
    // A null status is rejected here, so equals and hashCode can dereference status without
    // checks.
    if (status == null) {
      Failures.fail("Null status");
      throw null;
    }
    this.status = status;
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }
  
  public final boolean equals(Object object) {
    if (object == this)
      return true; 
    if (object instanceof BackendResponse) {
      BackendResponse other = (BackendResponse) object;
      return (this.status.equals(other.status) && this.nextRequestWaitMillis == other.nextRequestWaitMillis);
    } 
    return false;
  }
  
  public final int hashCode() {
    int i = this.status.hashCode();
    long l = this.nextRequestWaitMillis;
    // The long is folded to an int by XORing its high and low halves and then mixed with the
    // status hash, so equal responses always hash equally.
    return (i ^ 1000003) * 1000003 ^ (int)(l >>> 32L ^ l);
  }
  
  public final String toString() {
    StringBuilder stringBuilder = new StringBuilder("BackendResponse{status=");
    stringBuilder.append(this.status);
    stringBuilder.append(", nextRequestWaitMillis=");
    stringBuilder.append(this.nextRequestWaitMillis);
    stringBuilder.append("}");
    return stringBuilder.toString();
  }
}
