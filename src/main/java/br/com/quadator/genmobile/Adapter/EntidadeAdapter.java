/*
 * Feeds a FitGridView with Entidade records, one row per entry showing name, CNPJ/CPF,
 * registration and a two-line address. The constructor keeps the caller's list by reference, and
 * getCount, getItem and getView all read that list as the visible data. filter rewrites the same
 * list in place from a snapshot taken on its first call, then calls notifyDataSetChanged so the
 * grid redraws.
 */
package br.com.quadator.genmobile.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.quadator.genmobile.Classes.Entidade;
import br.com.quadator.genmobile.R;

import co.ceryle.fitgridview.FitGridAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EntidadeAdapter extends FitGridAdapter {

    private Context ctx;
    /**
     * Visible list; it is the caller's own list object, so filter clears and refills it and the
     * caller sees the result.
     */
    private List<Entidade> listaFinal;
    /**
     * Snapshot of every entry, null until the first filter call copies listaFinal into it; entries
     * added to the caller's list after that are not seen by later filters.
     */
    private ArrayList<Entidade> lista;
    private boolean LeiauteEmGrid;


    public EntidadeAdapter(Context context, List<Entidade> lista, boolean LeiauteEmGrid ) {
        super(context, R.layout.item_lista_pdv_cliente);

        this.LeiauteEmGrid = LeiauteEmGrid;
        this.ctx = context;
        this.listaFinal = lista;
    }

    @Override
    public int getCount(){
        return listaFinal.size();
    }

    @Override
    public long getItemId(int i){
        return 0;
    }

    @Override
    public Entidade getItem(int i) {
        return listaFinal.get(i);
    }

    @Override
    public void onBindView(final int itemIndex, View view) {
        //blank
    }
    @Override
    public CharSequence[] getAutofillOptions(){
        return new CharSequence[0];
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View v ;


        if(LeiauteEmGrid){
            v = ((Activity) ctx).getLayoutInflater().inflate(R.layout.item_lista_pdv_cliente, null);
        }else{
            v = ((Activity) ctx).getLayoutInflater().inflate(R.layout.item_lista_pdv_cliente, null);
        }
        Entidade ent = getItem(i);

        TextView lblDescricao = v.findViewById(R.id.txtDescricao);
        TextView lblCnpjCpf = v.findViewById(R.id.txtCnpjCpf);
        TextView lblInscricao = v.findViewById(R.id.txtIERG);
        TextView lblEndereco = v.findViewById(R.id.txtEndereco);

        lblDescricao.setText(ent.getNomeRazao());
        lblCnpjCpf.setText(ent.getCnpjCpf());
        lblInscricao.setText(ent.getInscricaoEstadualRg());
        // Fields are joined with fixed separators, so an empty field leaves a ", ," gap and a null
        // one appears as the text "null"; the newline puts city and CEP on a second line.
        lblEndereco.setText(ent.getTipoLogradouro() + " " + ent.getLogradouro() + ", " + ent.getNumero() + ", " + ent.getComplemento() + ", " + ent.getBairro() + "\n" + ent.getCidade() + " " + ent.getCep());

        return v;
    }


    // Filtro
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // The snapshot is taken before the clear below, which is what keeps the full set
        // recoverable.
        if(lista == null){
            lista = new ArrayList();
            lista.addAll(listaFinal);
        }

        listaFinal.clear();
        if (charText.length() == 0) {
            listaFinal.addAll(lista);
        }
        else
        {
            // The name and trade name are joined without a separator, so a query can match across
            // the join: "loja a" plus "bom" gives "loja abom", which contains "abom".
            for (Entidade p : lista)
            {
                // Filtra por Nome (nomeRazao + fantasia)
                if((p.getNomeRazao().toLowerCase(Locale.getDefault())+ p.getFantasia().toLowerCase(Locale.getDefault())).contains(charText)) {
                    listaFinal.add(p);
                }
            }
        }
        notifyDataSetChanged();
    }
}
