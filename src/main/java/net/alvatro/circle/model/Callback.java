/*
 * Single-method callback that hands back either an error or a typed result.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiException;

public interface Callback<T> {
    void onResult(ApiException error, T entity);
}
