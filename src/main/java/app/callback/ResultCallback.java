/*
 * Defines a result sink: deliver forwards the result to deliverWith with a null failure, and
 * subclasses implement both deliverWith and finish.
 */
package app.callback;

import options.Options;

public abstract class ResultCallback {

    public void deliver(Object result) {
        deliverWith(result, null);
    }

    public abstract void deliverWith(Object result, Options failure);

    public abstract void finish();
}
