package callback;

import io.reactivex.rxjava3.core.Observer;

/** An observer of the server's JSON answers; each screen overrides the four calls. */
public abstract class JsonCallback implements Observer<Object> {
}
