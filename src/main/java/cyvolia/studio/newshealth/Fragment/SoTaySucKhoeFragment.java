/*
 * Builds the handbook screen in code: a RecyclerView that is itself the fragment's view, laid out
 * as a grid and filled by SoTaySucKhoeAdapter.
 */
package cyvolia.studio.newshealth.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyvolia.studio.newshealth.Adapter.SoTaySucKhoeAdapter;
import cyvolia.studio.newshealth.R;

/**
 * The health handbook's eleven categories in a grid.
 */
public class SoTaySucKhoeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        // The column count comes from the num_grid_view integer resource, so resource qualifiers
        // decide it per configuration rather than this code.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.num_grid_view)));
        recyclerView.setAdapter(new SoTaySucKhoeAdapter(getActivity()));
        return recyclerView;
    }
}
