/*
 * Builds object pools that create objects through a factory when empty and reset objects as they
 * are returned. ResettingPool wraps another Pool: acquire takes an object from it or creates a new
 * one, and release resets the object and hands it back. Objects that implement Poolable have their
 * state verifier marked not recycled on acquire and recycled on release. wrap uses a shared
 * resetter that leaves objects unchanged, while createListPool supplies one that clears each List,
 * so a reused list starts empty.
 */
package app.pool;

import pools.Pool;
import pools.SimplePool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class FactoryPools {

    public static final Resetter NO_OP_RESETTER = new Resetter() {
        @Override
        public void reset(Object object) {
            // no-op
        }
    };

    public interface Poolable {
        StateVerifier getStateVerifier();
    }

    public static final class ResettingPool implements Pool {
        public final Factory factory;
        public final Resetter resetter;
        public final Pool pool;

        public ResettingPool(Pool pool, Factory factory, Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public Object acquire() {
            // An empty underlying pool gives null, and a new object is created instead, so acquire
            // returns non-null whenever the factory does.
            Object result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // The recycled flag is cleared here and set again in release, so it tracks whether the
            // object is currently out of the pool.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setRecycled(false);
            }
            return result;
        }

        @Override
        public boolean release(Object o) {
            if (o instanceof Poolable) {
                ((Poolable) o).getStateVerifier().setRecycled(true);
            }
            // The object is reset before it is offered to the underlying pool, and that pool's
            // boolean result is returned as is.
            resetter.reset(o);
            return pool.release(o);
        }
    }

    public interface Resetter {
        void reset(Object object);
    }

    public interface Factory {
        Object create();
    }

    public static Pool wrap(Pool pool, Factory factory) {
        return wrapWithResetter(pool, factory, getNoOpResetter());
    }

    public static Pool wrapWithResetter(Pool pool, Factory factory, Resetter resetter) {
        return new ResettingPool(pool, factory, resetter);
    }

    public static Resetter getNoOpResetter() {
        return NO_OP_RESETTER;
    }

    public static Pool createPool(int maxPoolSize, Factory factory) {
        return FactoryPools.wrap(new SimplePool(maxPoolSize), factory);
    }

    public static Pool createDefaultListPool() {
        // Passes 20 as the maximum pool size.
        return createListPool(20);
    }

    public static Pool createListPool(int maxPoolSize) {
        return FactoryPools.wrapWithResetter(
                new SimplePool(maxPoolSize),
                new Factory() {
                    @Override
                    public List create() {
                        return new ArrayList<>();
                    }
                },
                new Resetter() {
                    @Override
                    public void reset(Object object) {
                        // Casts to List and delegates to the overload below, which clears the
                        // list; a non-List object throws ClassCastException here.
                        reset((List) object);
                    }

                    public void reset(List list) {
                        list.clear();
                    }
                });
    }
}
