/*
 * Callback that hands back either an error or a list of typed results.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiException;

import java.util.List;

public interface ListCallback<T> {
    void onResult(ApiException error, List<T> list);
}
