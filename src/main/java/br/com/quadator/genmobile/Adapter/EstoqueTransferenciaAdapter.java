/*
 * Builds the rows for a list or grid of stock transfers and filters them by description. The
 * caller's list is held as listaFinal, and getCount, getItem and getView all read it, so a change
 * to it shows on the next redraw. The first filter call copies that list into lista as a snapshot.
 * Each call after that clears listaFinal, refills it from the snapshot and notifies the view.
 */
package br.com.quadator.genmobile.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.quadator.genmobile.Classes.EstoqueTransferencia;
import br.com.quadator.genmobile.R;

import co.ceryle.fitgridview.FitGridAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EstoqueTransferenciaAdapter extends FitGridAdapter {

    private List<EstoqueTransferencia> listaFinal;
    private Context ctx;
    private boolean LeiauteEmGrid;
    private ArrayList<EstoqueTransferencia> lista;

    /**
     * The lista argument becomes listaFinal, not the field lista, which stays null until filter
     * first runs. The context must be an Activity, since getView casts it to get a layout
     * inflater.
     */
    public EstoqueTransferenciaAdapter(Context context,List<EstoqueTransferencia> lista,boolean EmGrid) {
        super(context,R.layout.item_lista_estoque_transferencia);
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

    public EstoqueTransferencia getItem(int position) {
        return listaFinal.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {


        LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
        View rowView = inflater.inflate(R.layout.item_lista_estoque_transferencia, null);

        EstoqueTransferencia estoqueTransferencia=getItem(position);

        TextView descricao = rowView.findViewById(R.id.lblDescricao);
        TextView codigo = rowView.findViewById(R.id.lblCodigo);
        TextView dataCadastro = rowView.findViewById(R.id.lblDataCadastro);
        TextView dataAlteracao = rowView.findViewById(R.id.lblDataAlteracao);

        codigo.setText("Cod.: " + Integer.toString(estoqueTransferencia.getEstoqueTransferirId()));

        descricao.setText("Desc.: " + estoqueTransferencia.getDescricao());

        // The stored date is read by fixed positions: year from 0 to 3, month from 5 to 6 and day
        // from 8 to 9. Text shaped YYYY-MM-DD therefore shows as DD/MM/YYYY, and a string shorter
        // than ten characters throws.
        dataCadastro.setText("Data Cadastro: " + estoqueTransferencia.getDataCadastro().substring(8, 10) + "/"
                + estoqueTransferencia.getDataCadastro().substring(5, 7) + "/" + estoqueTransferencia.getDataCadastro().substring(0, 4));

        dataAlteracao.setText("Data Alteracao: " + estoqueTransferencia.getDataAlteracao().substring(8, 10) + "/"
                + estoqueTransferencia.getDataAlteracao().substring(5, 7) + "/" + estoqueTransferencia.getDataAlteracao().substring(0, 4));

        // Even positions, starting with the first row, get the fixed color and odd ones stay
        // transparent, which gives striped rows.
        if(position%2==0) rowView.setBackgroundColor(Color.parseColor("#a1e0f7"));
        else rowView.setBackgroundColor(Color.TRANSPARENT);

        return rowView;
    }

    // Filters the list by description
    public void filter(String charText) {

        // The snapshot is taken only once, so it keeps the items as they were on the first call.
        // Every later filter draws only from it.
        if(lista==null){
            lista = new ArrayList<EstoqueTransferencia>();
            lista.addAll(listaFinal);
        }

        charText = charText.toLowerCase(Locale.getDefault());
        listaFinal.clear();

        if (charText.length() == 0) {
            listaFinal.addAll(lista);
        } else {
            for (EstoqueTransferencia bp : lista) {
                if (bp.getDescricao().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaFinal.add(bp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
