/*
 * Builds the product rows and filters them by text across six fields. A flag set at construction
 * picks one of two layouts for the same row. The transfer layout shows stock, plus a picture when
 * one is available, and the default layout shows stock and unit price with no picture. The
 * caller's list is held as listaFinal and read by getCount, getItem and getView. filter snapshots
 * it once into lista, then clears and refills listaFinal from that snapshot.
 */
package br.com.quadator.genmobile.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.quadator.genmobile.Classes.Produto;
import br.com.quadator.genmobile.R;

import co.ceryle.fitgridview.FitGridAdapter;

import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProdutosAdapter extends FitGridAdapter {


    private List<Produto> listaFinal;
    private ArrayList<Produto> lista;

    private boolean leiauteTransferencia = false;
    private Context ctx;

    /**
     * The context must be an Activity, since getView casts it to get an inflater. The lista
     * argument becomes listaFinal, while the field lista stays null until the first filter call.
     */
    public ProdutosAdapter(Context context, List<Produto> lista, boolean leiauteTransferencia) {
        super(context, R.layout.item_lista_produto);
        this.leiauteTransferencia = leiauteTransferencia;
        ctx = context;
        listaFinal = lista;
    }

    @Override
    public void onBindView(int position, View view) {

    }

    @Override
    public CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }

    public int getCount() {
        return listaFinal.size();
    }

    public Produto getItem(int position) {
        return listaFinal.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
        View rowView = inflater.inflate(R.layout.item_lista_produto, null);

        Produto produto = getItem(position);

        TextView produtoCodigo = rowView.findViewById(R.id.produtoCodigo);
        TextView produtoBarras = rowView.findViewById(R.id.produtoBarras);
        TextView produtoPreco = rowView.findViewById(R.id.produtoPreco);
        TextView produtoDescricao = rowView.findViewById(R.id.produtoDescricao);
        ImageView imagemProduto = rowView.findViewById(R.id.imagemProduto);
        NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

        produtoCodigo.setText("Cod.: " + produto.getCodigo());
        produtoBarras.setText("Cod. Barras: " + produto.getEan());
        produtoDescricao.setText(produto.getDescricao());

        // Stock goes through the currency format with R$ removed, so it gets two decimals and a
        // decimal comma: 3 shows as 3,00.
        if (leiauteTransferencia) {
            produtoPreco.setText("Qtde.: "
                    + nf.format(produto.getEstoqueDeposito()).replace("R$", ""));
            imagemProduto.setVisibility(View.VISIBLE);

            // The picture stays visible only for a usable URL. A null, empty or literal null URL
            // hides it, while a URL that fails to load in Picasso shows sem_foto at 150 by 150.
            if (produto.getUrlImagem() != null && !produto.getUrlImagem().equals("null") && !produto.getUrlImagem().equals("")) {

                Picasso.get()
                        .load(produto.getUrlImagem())
                        .error(R.drawable.sem_foto)
                        .resize(150, 150)
                        .into(imagemProduto);
            } else {
                imagemProduto.setVisibility(View.GONE);
            }
        } else {

            imagemProduto.setVisibility(View.GONE);

            // In the default layout, the unit price keeps its R$ symbol and goes on a second line
            // after the stock.
            produtoPreco.setText("Qtde.: " + nf.format(produto.getEstoqueDeposito()).replace("R$", "")
                    + "\n Valor Uni.: " + nf.format(produto.getValorUnitario()));
        }

        return rowView;
    }

    // Filters the list by description, supplier data, code and barcode
    public void filter(String charText) {

        if (lista == null) {
            lista = new ArrayList<Produto>();
            lista.addAll(listaFinal);
        }

        charText = charText.toLowerCase(Locale.getDefault());
        listaFinal.clear();

        if (charText.length() == 0) {
            listaFinal.addAll(lista);
        } else {
            for (Produto bp : lista) {
                // All six fields are lower-cased and joined before the search, so a match can
                // cross a boundary, such as the end of the supplier name and the start of the
                // supplier code. Each of the six getters must return non-null text.
                if ((bp.getDescricao().toLowerCase(Locale.getDefault())
                        + bp.getNomeFornecedor().toLowerCase(Locale.getDefault())
                        + bp.getCodigoFornecedor().toLowerCase(Locale.getDefault())
                        + bp.getEanFornecedor().toLowerCase(Locale.getDefault())
                        + bp.getCodigo().toLowerCase(Locale.getDefault())
                        + bp.getEan().toLowerCase(Locale.getDefault())).contains(charText)) {
                    listaFinal.add(bp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
