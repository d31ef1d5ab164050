package com.bumptech.glide.util.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class a {

  private static <T extends f_2> androidx.core.util.Pools.Pool<T> a(
          androidx.core.util.Pools.Pool<T> pool, d_2<T> factory) {
    return b(pool, factory, c());
  }

  private static <T> androidx.core.util.Pools.Pool<T> b(
          androidx.core.util.Pools.Pool<T> pool, d_2<T> factory, g_2<T> resetter) {
    return new e_2<>(pool, factory, resetter);
  }

  private static <T> g_2<T> c() {
    // The unchecked cast holds for any T because the shared resetter never reads its argument.
    return (g_2<T>) a;
  }

  public static <T extends f_2> androidx.core.util.Pools.Pool<T> d(int size, d_2<T> factory) {
    return a(new androidx.core.util.Pools.SynchronizedPool<T>(size), factory);
  }

  public static <T> androidx.core.util.Pools.Pool<List<T>> e() {
    return f(DEFAULT_POOL_SIZE);
  }

  /**
   * Each list is cleared when released, so a list from acquire() is always empty, whether it was pooled
   * or newly built.
   */
  public static <T> androidx.core.util.Pools.Pool<List<T>> f(int size) {
    return b(
            new androidx.core.util.Pools.SynchronizedPool<List<T>>(size),
            new d_2<List<T>>() {
              @Override
              public List<T> a() {
                return new ArrayList<>();
              }
            },
            new g_2<List<T>>() {
              @Override
              public void a(List<T> object) {
                object.clear();
              }
            });
  }

  // A singleton empty resetter used by pools without their own resetter.
  private static final g_2 a =
          new g_2() {
            @Override
            public void a(Object object) {
              // Do nothing.
            }
          };

  private static final class e_2<T> implements androidx.core.util.Pools.Pool<T> {
    private final androidx.core.util.Pools.Pool<T> c;
    private final d_2<T> a;
    private final g_2<T> b;

    e_2(androidx.core.util.Pools.Pool<T> pool, d_2<T> factory, g_2<T> resetter) {
      this.c = pool;
      this.a = factory;
      this.b = resetter;
    }

    @Override
    public T acquire() {
      // A null from the backing pool means it is empty, so the factory builds a fresh instance
      // instead.
      T result = c.acquire();
      if (result == null) {
        result = a.a();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }
      // The in-use flag is set to false on the way out, and release(T) sets it back to true on release.
      if (result instanceof f_2) {
        ((f_2) result).f().setRecycled(false);
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      // Flagging and resetting happen before the instance returns to the backing pool, so a pooled
      // object carries no old state.
      if (instance instanceof f_2) {
        ((f_2) instance).f().setRecycled(true);
      }
      b.a(instance);
      return c.release(instance);
    }
  }

  private static final String TAG = "FactoryPools";
  // Used by default pools.
  private static final int DEFAULT_POOL_SIZE = 20;

    public interface d_2<T> {
     /**
     * Returns a new instance.
     */
    T a();
  }

  public interface g_2<T> {
     /**
     * Clears the instance so it can be reused.
     */
    void a(final T object);
  }

    public  interface f_2 {
     /**
     * Returns the {@link StateVerifier} for this object.
     */
    StateVerifier f();
  }
}
