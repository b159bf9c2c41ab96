package unnamed;

import com.google.firebase.database.core.TokenProvider;

import java.util.concurrent.ExecutorService;

/**
 * Wraps the token listener to keep track of the executor associated with each token change
 * listener.
 */
public final class TokenListenerHolder {

  public final TokenProvider.TokenChangeListener tokenChangeListener;
  public final ExecutorService executor;

  /**
   * Argument order is executor first, then listener, the reverse of the field order above.
   */
  public TokenListenerHolder(
      ExecutorService executor, TokenProvider.TokenChangeListener tokenChangeListener) {
    this.executor = executor;
    this.tokenChangeListener = tokenChangeListener;
  }
}
