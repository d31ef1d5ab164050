package com.bumptech.glide.util.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {

  private static <T extends Poolable> androidx.core.util.Pools.Pool<T> build(
          androidx.core.util.Pools.Pool<T> pool, Factory<T> factory) {
    return build(pool, factory, emptyResetter());
  }

  private static <T> androidx.core.util.Pools.Pool<T> build(
          androidx.core.util.Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  private static <T> Resetter<T> emptyResetter() {
    // The unchecked cast holds for any T because the shared resetter never reads its argument.
    return (Resetter<T>) EMPTY_RESETTER;
  }

  public static <T extends Poolable> androidx.core.util.Pools.Pool<T> threadSafe(int size, Factory<T> factory) {
    return build(new androidx.core.util.Pools.SynchronizedPool<T>(size), factory);
  }

  public static <T> androidx.core.util.Pools.Pool<List<T>> threadSafeList() {
    return threadSafeList(DEFAULT_POOL_SIZE);
  }

  /**
   * Each list is cleared when released, so a list from acquire() is always empty, whether it was pooled
   * or newly built.
   */
  public static <T> androidx.core.util.Pools.Pool<List<T>> threadSafeList(int size) {
    return build(
            new androidx.core.util.Pools.SynchronizedPool<List<T>>(size),
            new Factory<List<T>>() {
              @Override
              public List<T> create() {
                return new ArrayList<>();
              }
            },
            new Resetter<List<T>>() {
              @Override
              public void reset(List<T> object) {
                object.clear();
              }
            });
  }

  // A singleton empty resetter used by pools without their own resetter.
  private static final Resetter EMPTY_RESETTER =
          new Resetter() {
            @Override
            public void reset(Object object) {
              // Do nothing.
            }
          };

  private static final class FactoryPool<T> implements androidx.core.util.Pools.Pool<T> {
    private final androidx.core.util.Pools.Pool<T> pool;
    private final Factory<T> factory;
    private final Resetter<T> resetter;

    FactoryPool(androidx.core.util.Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // A null from the backing pool means it is empty, so the factory builds a fresh instance
      // instead.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }
      // The in-use flag is set to false on the way out, and release(T) sets it back to true on release.
      if (result instanceof Poolable) {
        ((Poolable) result).getVerifier().setRecycled(false);
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      // Flagging and resetting happen before the instance returns to the backing pool, so a pooled
      // object carries no old state.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getVerifier().setRecycled(true);
      }
      resetter.reset(instance);
      return pool.release(instance);
    }
  }

  private static final String TAG = "FactoryPools";
  // Used by default pools.
  private static final int DEFAULT_POOL_SIZE = 20;

    public interface Factory<T> {
     /**
     * Returns a new instance.
     */
    T create();
  }

  public interface Resetter<T> {
     /**
     * Clears the instance so it can be reused.
     */
    void reset(final T object);
  }

    public  interface Poolable {
     /**
     * Returns the {@link StateVerifier} for this object.
     */
    StateVerifier getVerifier();
  }
}
