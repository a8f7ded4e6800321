/*
 * Builds the rows of a sale coupon's items, showing code, barcode, quantity times unit price,
 * total and a product picture. It has no filter: the list passed in is shown as it is, and
 * getCount and getItem read it directly.
 */
package br.com.quadator.genmobile.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.quadator.genmobile.Classes.PDVCupomItem;
import br.com.quadator.genmobile.R;

import co.ceryle.fitgridview.FitGridAdapter;

import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class PDVCupomItemAdapter extends FitGridAdapter {

    private List<PDVCupomItem> lista;
    private Context ctx;
    private boolean LeiauteEmGrid;

    /**
     * The context must be an Activity, because getView casts it to reach the layout inflater.
     */
    public PDVCupomItemAdapter(Context context,List<PDVCupomItem> lista,boolean EmGrid) {
        super(context,R.layout.item_lista_pdv_cupom_item);
        this.LeiauteEmGrid=EmGrid;
        ctx=context;
        this.lista=lista;
    }

    @Override
    public void onBindView(int position, View view) {

    }

    @Override
    public CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }

    public int getCount() {
        return lista.size();
    }

    public PDVCupomItem getItem(int position) {
        return lista.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {


        LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
        // The row is inflated fresh each time, so no state from a previous row carries over.
        View rowView = inflater.inflate(R.layout.item_lista_pdv_cupom_item, null);

        PDVCupomItem produto=getItem(position);


        TextView produtoCodigo = rowView.findViewById(R.id.produtoCodigo);
        TextView produtoBarras = rowView.findViewById(R.id.produtoBarras);
        TextView produtoTotal = rowView.findViewById(R.id.produtoTotal);
        TextView produtoDescricao = rowView.findViewById(R.id.produtoDescricao);
        ImageView imagemProduto = rowView.findViewById(R.id.imagemProduto);
        TextView produtoQuantidade = rowView.findViewById(R.id.produtoQuantidade);

        produtoCodigo.setText("Cod.: "+produto.getCodigo());
        produtoBarras.setText("Cod. Barras: "+produto.getEan());

        // The Brazilian currency format gives prices a decimal comma and two places, so 12.5 shows
        // as R$ 12,50. The quantity does not go through this format; only its dot becomes a comma.
        NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
        produtoQuantidade.setText("Qtd.: " + String.valueOf(produto.getQuantidade()).replace(".", ",")
                + " X " + nf.format(produto.getValorUnitario()));

        produtoTotal.setText(nf.format(produto.getValorTotal()));
        produtoDescricao.setText(produto.getDescricao());

        // A null URL, an empty one or the literal text null shows sem_foto directly. Any other
        // string is loaded by Picasso and scaled to 150 by 150, and sem_foto is shown if the load
        // fails.
        if(produto.getUrlImagem()!=null&&!produto.getUrlImagem().equals("null")&&!produto.getUrlImagem().equals("")){

            Picasso.get()
                    .load(produto.getUrlImagem())
                    .error(R.drawable.sem_foto)
                    .resize(150, 150)
                    .into(imagemProduto);
        }else{
            imagemProduto.setImageResource(R.drawable.sem_foto);
        }

        return rowView;
    }
}
