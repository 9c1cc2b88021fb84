/*
 * Shows the sound catalogue from SomViewModel as a three-column grid and loads a banner ad into
 * the same layout. The list is fetched once in onCreate and reused whenever the view is rebuilt,
 * while the banner is set up with each view and destroyed in onDestroyView.
 */
package sydaro.fart_prank.ui.sonsfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sydaro.fart_prank.R;
import sydaro.fart_prank.adapter.SomAdapter;
import sydaro.fart_prank.model.Som;
import sydaro.fart_prank.viewmodel.SomViewModel;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class SonsFragment extends Fragment {

    private List<Som> sons;
    private AdView banner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to this fragment keeps the same view model and list across view recreation.
        SomViewModel somViewModel = new ViewModelProvider(this).get(SomViewModel.class);
        sons = somViewModel.getSons();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_sons, container, false);
        carregarBanner(view);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewSons);
        SomAdapter adapter = new SomAdapter(requireActivity(), requireContext(), sons);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 3);

        // Adapter changes never resize the RecyclerView, so it can skip full relayouts.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The fragment can outlive its view, so the ad is released and the reference dropped here;
        // the next onCreateView sets it again.
        banner.destroy();
        banner = null;
        super.onDestroyView();
    }

    private void carregarBanner(View view) {
        banner = view.findViewById(R.id.banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        banner.loadAd(adRequest);
    }
}
