/*
 * Base for request callbacks: subclasses must implement onSuccess, while onFailure and onComplete
 * default to doing nothing.
 */
package util;

// One contract for every request result, delivered on the main thread.
// It declares no field, so anonymous subclasses keep reading the enclosing class's members.
public abstract class ResponseCallback {

    public ResponseCallback(int n) {
    }

    public abstract void onSuccess(int code, Object body);

    public void onFailure() {
    }

    public void onComplete() {
    }
}
