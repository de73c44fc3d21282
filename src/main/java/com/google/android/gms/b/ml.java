package com.google.android.gms.b;

import java.util.concurrent.Future;

/**
 * The result of a load, once it arrives.
 */
public interface ml extends Future {
}
