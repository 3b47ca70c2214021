package dagger.a;

/**
 * Thread safe provider that memoizes the value of its delegate.
 */
@SuppressWarnings("rawtypes")
public final class c_2<T> implements dagger.a_2<T>, javax.a.a_2<T> {
  private static final Object b = new Object();

  /**
   * Set to {@link #b} until first use, and then memoized to the value returned by {@link
   * #c}. This means the delegate cannot return {@link #b} itself.
   */
  private volatile Object d = b;

  /**
   * Set to the provider passed to the constructor until the value is memoized. Set to null after,
   * so the instance can be garbage collected.
   */
  private volatile javax.a.a_2<T> c;

  private c_2(javax.a.a_2<T> delegate) {
    assert delegate != null;
    this.c = delegate;
  }

  /** Returns the memoized value. */
  @Override
  @SuppressWarnings("unchecked")
  public final T get() {
    Object result = d;
    // The volatile read skips locking once a value is stored; the second read under the lock keeps
    // two threads from both calling the delegate.
    if (result == b) {
      synchronized (this) {
        result = d;
        if (result == b) {
          // The delegate runs under the lock, so a re-entrant call from the same thread reaches
          // this point again instead of blocking.
          result = c.get();
          Object currentValue = d;

          // A value stored while the delegate ran means this provider was re-entered.
          if (currentValue != b && currentValue != result) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning "
                    + "different results: "
                    + currentValue
                    + " & "
                    + result
                    + ". This is likely "
                    + "due to a circular dependency.");
          }

          // store the value and null out the delegate.
          this.d = result;
          // The delegate is never needed again once d no longer holds b.
          this.c = null;
        }
      }
    }
    return (T) result;
  }

  /**
   * Returns a memoizing provider of the given provider.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <P extends javax.a.a_2<T>, T> javax.a.a_2<T> a(P delegate) {
    h.a(delegate);
    // A provider that already memoizes is not wrapped again.
    return (delegate instanceof c_2)
        ? (javax.a.a_2<T>) delegate
        : new c_2<T>(delegate);
  }

  /**
   * Returns a memoizing provider of the given provider.
   *
   * <p>Unlike {@link #a(javax.a.a_2)}, if {@code delegate} implements {@code dagger.a_2} (which
   * this class does), then it will be returned directly.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <P extends javax.a.a_2<T>, T> dagger.a_2<T> b(P delegate) {
    // Any dagger.a_2, c_2 included, is returned without wrapping.
    if (delegate instanceof dagger.a_2) {
      return (dagger.a_2<T>) delegate;
    }
    return new c_2<T>(h.a(delegate));
  }
}
