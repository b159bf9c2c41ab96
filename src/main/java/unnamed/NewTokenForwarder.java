/*
 * Holds a FirebaseMessaging instance in a final public field and is typed as a
 * FirebaseInstanceIdInternal.NewTokenListener.
 */
package unnamed;

import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;

public final class NewTokenForwarder implements FirebaseInstanceIdInternal.NewTokenListener {
  public final FirebaseMessaging messaging;

  public NewTokenForwarder(FirebaseMessaging messaging) {
    this.messaging = messaging;
  }
}
