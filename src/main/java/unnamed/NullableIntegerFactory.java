/*
 * Factory that hands out a possibly null integer holder by delegating to NullableIntegerModule,
 * through one shared factory instance.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class NullableIntegerFactory implements gld<ValueHolder<Integer>> {
  @Override
  @Nullable
  public ValueHolder<Integer> get() {
    return provideNullable();
  }

  @Nullable
  public static ValueHolder<Integer> provideNullable() {
    return NullableIntegerModule.provideNullable();
  }

  public static NullableIntegerFactory create() {
    return Holder.getInstance();
  }

  /**
   * Lazy-holder idiom: INSTANCE is created when Holder is first used, which the JVM does once and
   * thread-safely.
   */
  public static final class Holder {
    public static final NullableIntegerFactory INSTANCE = new NullableIntegerFactory();

    public static NullableIntegerFactory getInstance() {
      return INSTANCE;
    }
  }
}
