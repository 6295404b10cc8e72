/*
 * Replaces the stored categories with the server's list. A non-null CategoryResponse becomes one
 * batch: a delete on the categories path with no selection, followed by the operations from
 * createInsert. The reply therefore replaces the old rows rather than merging with them. Empty
 * bodies and failures leave the stored rows as they were and post nothing to the bus.
 */
package de.elrenia.histo.elrenia.event.categories;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.content.ElreniaContentProvider;
import de.elrenia.histo.elrenia.model.CategoryResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAllCategoriesCallback implements Callback<CategoryResponse>{

    private final Bus mBus;
    private final Context mContext;

    public GetAllCategoriesCallback(Context context, Bus bus) {
        mBus = bus;
        mContext = context;
    }

    @Override
    public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
        CategoryResponse categoryResponse = response.body();
        if (categoryResponse != null) {
            // This is only a size hint. For example, 5 categories start at 1 + 6*6*4 = 145.
            ArrayList<ContentProviderOperation> operations = new ArrayList<>(1 + (categoryResponse.categories.size() + 1) * 6 * 4);
            // The delete must stay first in the list, or it would also remove the rows inserted in
            // the same batch.
            operations.add(ContentProviderOperation.newDelete(ElreniaContentProvider.CONTENT_URI.buildUpon().appendPath("categories").build()).build());
            categoryResponse.createInsert(mContext, operations);
            try {
                mContext.getContentResolver().applyBatch(ElreniaContentProvider.AUTHORITY, operations);
            } catch (RemoteException | OperationApplicationException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<CategoryResponse> call, Throwable t) {
        t.printStackTrace();
    }
}
