/*
 * Provider that hands back the single instance it was built with on every get call; instances come
 * from the static factory a.
 */
package dagger.a;

@SuppressWarnings("rawtypes")
public final class e<T> implements dagger.a_2<T>, d<T> {

  @SuppressWarnings("unchecked")
  private static final e<Object> a =
      new e<Object>(null);

  @SuppressWarnings("unchecked")
  public static <T> d<T> a(T instance) {
    return new e<T>(h.a(instance, "instance cannot be null"));
  }

  private final T b;

  private e(T instance) {
    this.b = instance;
  }

  @Override
  public final T get() {
    return b;
  }
}
