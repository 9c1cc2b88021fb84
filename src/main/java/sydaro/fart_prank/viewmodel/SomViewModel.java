/*
 * Exposes the sound catalogue to the UI. Each view model instance creates its own SomRepositorio
 * from the Application, and getSons forwards that repository's fresh list copy.
 */
package sydaro.fart_prank.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import sydaro.fart_prank.model.Som;
import sydaro.fart_prank.repositorio.SomRepositorio;

import java.util.List;

public class SomViewModel extends AndroidViewModel {
    private SomRepositorio somRepositorio;

    public SomViewModel(@NonNull Application application) {
        super(application);
        somRepositorio = new SomRepositorio(application);
    }

    public List<Som> getSons() {
        return somRepositorio.getSons();
    }
}
