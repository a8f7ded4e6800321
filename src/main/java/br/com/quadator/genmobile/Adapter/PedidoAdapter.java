/*
 * Builds the rows for a list of orders, showing code, issue date, seller, total and average
 * product price, and filters them by seller name. getCount, getItem and getView read listaFinal,
 * which is the caller's own list. filter copies that list once into lista, then clears and refills
 * listaFinal from the copy. The caller's list therefore shrinks and grows with the filter.
 */
package br.com.quadator.genmobile.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.quadator.genmobile.Classes.Pedido;
import br.com.quadator.genmobile.R;

import co.ceryle.fitgridview.FitGridAdapter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PedidoAdapter extends FitGridAdapter {

    private List<Pedido> listaFinal;
    private Context ctx;
    private boolean LeiauteEmGrid;
    private ArrayList<Pedido> lista;

    /**
     * The context must be an Activity for the cast in getView. The field lista is left null until
     * the first filter call.
     */
    public PedidoAdapter(Context context,List<Pedido> lista,boolean EmGrid) {
        super(context,R.layout.item_lista_pedido);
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

    public Pedido getItem(int position) {
        return listaFinal.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {


        LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
        View rowView = inflater.inflate(R.layout.item_lista_pedido, null);

        Pedido pedido=getItem(position);

        TextView vendedor = rowView.findViewById(R.id.lblVendedor);
        TextView codigo = rowView.findViewById(R.id.lblCodigo);
        TextView data = rowView.findViewById(R.id.lblDataCadastro);
        TextView Valor = rowView.findViewById(R.id.lblValor);
        TextView PrecoMedio = rowView.findViewById(R.id.lblPrecoMedio);

        codigo.setText("Cod.: " + pedido.getCodigo());

        // The issue date is sliced by position: year from 0 to 3, month from 5 to 6 and day from 8
        // to 9. This turns YYYY-MM-DD text into DD/MM/YYYY, and the text must be at least ten
        // characters long.
        data.setText("Data: " + pedido.getDataEmissao().substring(8, 10) + "/"
                + pedido.getDataEmissao().substring(5, 7) + "/" + pedido.getDataEmissao().substring(0, 4));

        vendedor.setText(pedido.getVendedorNome());

        // Both amounts use the Brazilian currency format, so 1234.5 shows as R$ 1.234,50.
        NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
        Valor.setText("Valor Total: " + nf.format(pedido.getValorTotal()));

        PrecoMedio.setText("Preco Medio: " + nf.format(pedido.getValorMedioProduto()));

        // Rows alternate light gray on even positions and white on odd ones.
        if(position%2==0) rowView.setBackgroundColor(Color.LTGRAY);
        else rowView.setBackgroundColor(Color.WHITE);

        return rowView;
    }

    // Filters the list by seller name
    public void filter(String charText) {

        if(lista==null){
            lista = new ArrayList<Pedido>();
            lista.addAll(listaFinal);
        }

        charText = charText.toLowerCase(Locale.getDefault());
        listaFinal.clear();

        // Empty text brings back the whole snapshot. Otherwise a seller name matches if it
        // contains the text in any case, and each seller name must be non-null.
        if (charText.length() == 0) {
            listaFinal.addAll(lista);
        } else {
            for (Pedido bp : lista) {
                if (bp.getVendedorNome().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaFinal.add(bp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
