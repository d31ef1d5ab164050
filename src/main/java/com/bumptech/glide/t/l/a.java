package com.bumptech.glide.t.l;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class a {

  private static <T extends f_2> c.h.l.e_2<T> a(
          c.h.l.e_2<T> pool, d_2<T> factory) {
    return b(pool, factory, c());
  }

  private static <T> c.h.l.e_2<T> b(
          c.h.l.e_2<T> pool, d_2<T> factory, g_2<T> resetter) {
    return new e_2<>(pool, factory, resetter);
  }

  private static <T> g_2<T> c() {
    // The unchecked cast holds for any T because the shared resetter never reads its argument.
    return (g_2<T>) a;
  }

  public static <T extends f_2> c.h.l.e_2<T> d(int size, d_2<T> factory) {
    return a(new c.h.l.g_2<T>(size), factory);
  }

  public static <T> c.h.l.e_2<List<T>> e() {
    return f(DEFAULT_POOL_SIZE);
  }

  /**
   * Each list is cleared when released, so a list from b() is always empty, whether it was pooled
   * or newly built.
   */
  public static <T> c.h.l.e_2<List<T>> f(int size) {
    return b(
            new c.h.l.g_2<List<T>>(size),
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

  private static final class e_2<T> implements c.h.l.e_2<T> {
    private final c.h.l.e_2<T> c;
    private final d_2<T> a;
    private final g_2<T> b;

    e_2(c.h.l.e_2<T> pool, d_2<T> factory, g_2<T> resetter) {
      this.c = pool;
      this.a = factory;
      this.b = resetter;
    }

    @Override
    public T b() {
      // A null from the backing pool means it is empty, so the factory builds a fresh instance
      // instead.
      T result = c.b();
      if (result == null) {
        result = a.a();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }
      // The in-use flag is set to false on the way out, and a(T) sets it back to true on release.
      if (result instanceof f_2) {
        ((f_2) result).f().b(false);
      }
      return result;
    }

    @Override
    public boolean a(T instance) {
      // Flagging and resetting happen before the instance returns to the backing pool, so a pooled
      // object carries no old state.
      if (instance instanceof f_2) {
        ((f_2) instance).f().b(true);
      }
      b.a(instance);
      return c.a(instance);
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
     * Returns the {@link c_2} for this object.
     */
    c_2 f();
  }
}
