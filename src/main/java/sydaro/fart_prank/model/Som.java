package sydaro.fart_prank.model;

/**
 * One sound of the board: its name, its picture (a drawable) and its audio (a raw resource).
 */
public class Som {

    private int id;
    private String nome;
    /**
     * imagem and audio hold resource ids, a drawable and a raw resource, not the picture or audio
     * data.
     */
    private int imagem;
    private int audio;

    public Som(int id, String nome, int imagem, int audio) {
        this.id = id;
        this.nome = nome;
        this.imagem = imagem;
        this.audio = audio;
    }

    public String getNome() {
        return nome;
    }

    public int getImagem() {
        return imagem;
    }

    public int getAudio() {
        return audio;
    }
}
