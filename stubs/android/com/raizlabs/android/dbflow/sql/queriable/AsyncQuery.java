// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, handing on to android.database.sqlite (or, through SQLCipherOpenHelper,
// to net.zetetic SQLCipher). Queries are built with ? placeholders and the values bound apart.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.sql.language.BaseQueriable;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.List;

/**
 * execute() runs the query at once on the calling thread (the app calls it from its io threads or
 * inside Observable.create), then reports the rows, the success or the error.
 */
public class AsyncQuery<T> {
    private final BaseQueriable<T> queriable;
    private QueryTransaction.QueryResultListCallback<T> listCallback;
    private Transaction.Error errorCallback;
    private Transaction.Success successCallback;

    public AsyncQuery(BaseQueriable<T> queriable) {
        this.queriable = queriable;
    }

    public AsyncQuery<T> queryListResultCallback(QueryTransaction.QueryResultListCallback<T> callback) {
        listCallback = callback;
        return this;
    }

    public AsyncQuery<T> error(Transaction.Error callback) {
        errorCallback = callback;
        return this;
    }

    public AsyncQuery<T> success(Transaction.Success callback) {
        successCallback = callback;
        return this;
    }

    public void execute() {
        try {
            if (listCallback != null) {
                List<T> list = queriable.queryList();
                listCallback.onListQueryResult(null, list);
            } else {
                queriable.execute();
            }
        } catch (RuntimeException e) {
            if (errorCallback == null) {
                throw e;
            }
            errorCallback.onError(null, e);
            return;
        }
        if (successCallback != null) {
            successCallback.onSuccess(null);
        }
    }
}
