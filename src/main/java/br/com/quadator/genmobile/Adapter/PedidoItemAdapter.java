package br.com.quadator.genmobile.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.quadator.genmobile.Classes.PedidoItem;
import br.com.quadator.genmobile.R;

import co.ceryle.fitgridview.FitGridAdapter;

import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Grid adapter for order items with product image. Filter narrows the list passed in, in place.
 */
public class PedidoItemAdapter extends FitGridAdapter {

    private List<PedidoItem> listaFinal;
    private Context ctx;
    private boolean LeiauteEmGrid;
    private ArrayList<PedidoItem> lista;

    public PedidoItemAdapter(Context context,List<PedidoItem> lista,boolean EmGrid) {
        super(context,R.layout.item_lista_pedido_item);
        this.LeiauteEmGrid=EmGrid;
        ctx=context;
        listaFinal=lista;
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

    public PedidoItem getItem(int position) {
        return listaFinal.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {


        // The context must be an Activity for this cast.
        LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
        View rowView = inflater.inflate(R.layout.item_lista_pedido_item, null);

        PedidoItem pedidoItem=getItem(position);

        TextView lblProdutoCodigo = rowView.findViewById(R.id.lblProdutoCodigo);
        TextView lblProdutoBarras = rowView.findViewById(R.id.lblProdutoBarras);
        TextView lblProdutoPreco = rowView.findViewById(R.id.lblProdutoPreco);
        TextView lblProdutoDescricao = rowView.findViewById(R.id.lblProdutoDescricao);

        lblProdutoCodigo.setText("Cod.: " + pedidoItem.getCodigo());

        lblProdutoDescricao.setText(pedidoItem.getDescricao());

        lblProdutoBarras.setText("Cod. Barras: " + pedidoItem.getCodigoBarras());

        NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

        // The currency format gives quantity and unit price two decimals and a decimal comma, with
        // R$ stripped. Only the item total keeps the symbol. For example, quantity 2, unit 3.5 and
        // total 7 show as 2,00 X 3,50 = R$ 7,00. The format puts a no-break space after R$, which
        // trim() does not remove, so it is turned into a plain space first.
        lblProdutoPreco.setText(nf.format(pedidoItem.getQuantidade()).replace("R$", "").replace('\u00a0', ' ').trim()
                + " X " + nf.format(pedidoItem.getValorUnitario()).replace("R$", "").replace('\u00a0', ' ').trim()
                + " = " + nf.format(pedidoItem.getValorTotalItem()));

        ImageView imagemProduto = rowView.findViewById(R.id.imagemProduto);

        // A null or empty URL sets sem_foto directly, since Picasso refuses an empty path. Any
        // other string goes to Picasso, and a failed load shows logo instead.
        if (pedidoItem.getUrlImagem() != null && !pedidoItem.getUrlImagem().equals("")) {
            Picasso.get()
                    .load(pedidoItem.getUrlImagem())
                    .error(R.drawable.logo)
                    .resize(150, 150)
                    .into(imagemProduto);
        } else {
            imagemProduto.setImageResource(R.drawable.sem_foto);
        }

        // Even rows are light gray and odd rows white, by filtered position.
        if(position%2==0) rowView.setBackgroundColor(Color.LTGRAY);
        else rowView.setBackgroundColor(Color.WHITE);

        return rowView;
    }

    // Filters the list by description, barcode and code
    public void filter(String charText) {

        // The full list is copied once, on the first call. Every later filter rebuilds from it.
        if(lista==null){
            lista = new ArrayList<PedidoItem>();
            lista.addAll(listaFinal);
        }

        // charText must not be null. An empty query restores every item.
        charText = charText.toLowerCase(Locale.getDefault());
        listaFinal.clear();

        if (charText.length() == 0) {
            listaFinal.addAll(lista);
        } else {
            for (PedidoItem bp : lista) {
                // Description, barcode and code are joined, so all must be non-null. A query can
                // also match across the point where two fields meet.
                if ((bp.getDescricao().toLowerCase(Locale.getDefault())+
                        bp.getCodigoBarras().toLowerCase(Locale.getDefault())+
                        bp.getCodigo().toLowerCase(Locale.getDefault()))
                        .contains(charText)) {
                    listaFinal.add(bp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
