/*
 * Builds a fixed catalogue of 35 Som entries from Android resources and hands out copies of it.
 * The constructor fills the list once through getSons, which calls iniciarRepositorio while the
 * field is still null. Every later getSons call returns a fresh ArrayList of the same Som
 * references, so callers can reorder or remove items without changing the repository's list.
 */
package sydaro.fart_prank.repositorio;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import sydaro.fart_prank.R;
import sydaro.fart_prank.model.Som;

import java.util.ArrayList;
import java.util.List;

public class SomRepositorio {

    /**
     * Holds the built catalogue. It is null only until the constructor's getSons call, and getSons
     * never rebuilds it after that.
     */
    private List<Som> sons;
    /**
     * The Application given to the constructor, used only to read string resources in
     * iniciarRepositorio.
     */
    private Context context;

    public SomRepositorio(Application application) {
        // Must be assigned before getSons runs, because the null field makes getSons call
        // iniciarRepositorio, which reads context.getResources().
        this.context = application;
        // getSons builds the list and returns a copy, which is copied again and stored, so sons
        // ends up as a separate list holding the same 35 elements.
        sons = new ArrayList<>(getSons());
    }

    public List<Som> getSons() {
        if (sons == null) {
            sons = iniciarRepositorio();
        }

        // Shallow copy: the list is new on each call, but the Som objects inside are shared, so
        // changes made through them reach every caller.
        return new ArrayList<>(sons);
    }

    /**
     * Creates each Som from a running number, a title text resolved here from the string
     * resources, a drawable id and a raw resource id. The titles are stored as text, so they keep
     * the values read at build time.
     */
    private List<Som> iniciarRepositorio() {
        Resources resources = context.getResources();
        List<Som> sons = new ArrayList<>();

        sons.add(new Som(1, resources.getString(R.string.sound1), R.drawable.imagem1, R.raw.som1));
        sons.add(new Som(2, resources.getString(R.string.sound2), R.drawable.imagem2, R.raw.som2));
        sons.add(new Som(3, resources.getString(R.string.sound3), R.drawable.imagem3, R.raw.som3));
        sons.add(new Som(4, resources.getString(R.string.sound4), R.drawable.imagem4, R.raw.som4));
        sons.add(new Som(5, resources.getString(R.string.sound5), R.drawable.imagem5, R.raw.som5));
        sons.add(new Som(6, resources.getString(R.string.sound6), R.drawable.imagem6, R.raw.som6));
        sons.add(new Som(7, resources.getString(R.string.sound7), R.drawable.imagem7, R.raw.som7));
        sons.add(new Som(8, resources.getString(R.string.sound8), R.drawable.imagem8, R.raw.som8));
        sons.add(new Som(9, resources.getString(R.string.sound9), R.drawable.imagem9, R.raw.som9));
        sons.add(new Som(10, resources.getString(R.string.sound10), R.drawable.imagem10, R.raw.som10));
        sons.add(new Som(11, resources.getString(R.string.sound11), R.drawable.imagem11, R.raw.som11));
        sons.add(new Som(12, resources.getString(R.string.sound12), R.drawable.imagem12, R.raw.som12));
        sons.add(new Som(13, resources.getString(R.string.sound13), R.drawable.imagem13, R.raw.som13));
        sons.add(new Som(14, resources.getString(R.string.sound14), R.drawable.imagem14, R.raw.som14));
        sons.add(new Som(15, resources.getString(R.string.sound15), R.drawable.imagem15, R.raw.som15));
        sons.add(new Som(16, resources.getString(R.string.sound16), R.drawable.imagem16, R.raw.som16));
        sons.add(new Som(17, resources.getString(R.string.sound17), R.drawable.imagem17, R.raw.som17));
        sons.add(new Som(18, resources.getString(R.string.sound18), R.drawable.imagem18, R.raw.som18));
        sons.add(new Som(19, resources.getString(R.string.sound19), R.drawable.imagem19, R.raw.som19));
        sons.add(new Som(20, resources.getString(R.string.sound20), R.drawable.imagem20, R.raw.som20));
        sons.add(new Som(21, resources.getString(R.string.sound21), R.drawable.imagem21, R.raw.som21));
        sons.add(new Som(22, resources.getString(R.string.sound22), R.drawable.imagem22, R.raw.som22));
        sons.add(new Som(23, resources.getString(R.string.sound23), R.drawable.imagem23, R.raw.som23));
        sons.add(new Som(24, resources.getString(R.string.sound24), R.drawable.imagem24, R.raw.som24));
        sons.add(new Som(25, resources.getString(R.string.sound25), R.drawable.imagem25, R.raw.som25));
        sons.add(new Som(26, resources.getString(R.string.sound26), R.drawable.imagem26, R.raw.som26));
        sons.add(new Som(27, resources.getString(R.string.sound27), R.drawable.imagem27, R.raw.som27));
        sons.add(new Som(28, resources.getString(R.string.sound28), R.drawable.imagem28, R.raw.som28));
        sons.add(new Som(29, resources.getString(R.string.sound29), R.drawable.imagem29, R.raw.som29));
        sons.add(new Som(30, resources.getString(R.string.sound30), R.drawable.imagem30, R.raw.som30));

        // Entries 31 to 35 have their own title and raw resource but reuse earlier drawables: 31
        // takes imagem5, and 32 to 35 take imagem1 to imagem4.
        sons.add(new Som(31, resources.getString(R.string.sound31), R.drawable.imagem5, R.raw.som31));
        sons.add(new Som(32, resources.getString(R.string.sound32), R.drawable.imagem1, R.raw.som32));
        sons.add(new Som(33, resources.getString(R.string.sound33), R.drawable.imagem2, R.raw.som33));
        sons.add(new Som(34, resources.getString(R.string.sound34), R.drawable.imagem3, R.raw.som34));
        sons.add(new Som(35, resources.getString(R.string.sound35), R.drawable.imagem4, R.raw.som35));

        return sons;
    }
}
