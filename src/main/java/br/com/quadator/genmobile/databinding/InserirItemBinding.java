/*
 * Binds the inserir_item layout: a LinearLayout root with three buttons, two EditTexts, two
 * TextViews and a ScrollView. inflate creates the tree and hands the root to bind, which resolves
 * the eight views by ID in field order and passes them to the private constructor, so a returned
 * binding always has every field set. Callers use the fields to reach the live views without more
 * ID lookups. A missing ID instead ends bind with a NullPointerException naming it.
 */
package br.com.quadator.genmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.quadator.genmobile.R;

public final class InserirItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLerCodigoBarras;

  @NonNull
  public final Button btnMais;

  @NonNull
  public final Button btnMenos;

  @NonNull
  public final EditText edtBuscaProduto;

  @NonNull
  public final EditText edtQtd;

  @NonNull
  public final TextView lblNomeProduto;

  @NonNull
  public final TextView lblQuantidade;

  @NonNull
  public final ScrollView produtoFinalizacao;

  private InserirItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLerCodigoBarras, @NonNull Button btnMais, @NonNull Button btnMenos,
      @NonNull EditText edtBuscaProduto, @NonNull EditText edtQtd,
      @NonNull TextView lblNomeProduto, @NonNull TextView lblQuantidade,
      @NonNull ScrollView produtoFinalizacao) {
    this.rootView = rootView;
    this.btnLerCodigoBarras = btnLerCodigoBarras;
    this.btnMais = btnMais;
    this.btnMenos = btnMenos;
    this.edtBuscaProduto = edtBuscaProduto;
    this.edtQtd = edtQtd;
    this.lblNomeProduto = lblNomeProduto;
    this.lblQuantidade = lblQuantidade;
    this.produtoFinalizacao = produtoFinalizacao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InserirItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InserirItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root so bind can search it.
    // addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.inserir_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InserirItemBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first view not found.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at a break it holds the first gap: if btnMais and
      // lblQuantidade were both missing, R.id.btnMais is the one reported.
      id = R.id.btnLerCodigoBarras;
      Button btnLerCodigoBarras = ViewBindings.findChildViewById(rootView, id);
      if (btnLerCodigoBarras == null) {
        break missingId;
      }

      id = R.id.btnMais;
      Button btnMais = ViewBindings.findChildViewById(rootView, id);
      if (btnMais == null) {
        break missingId;
      }

      id = R.id.btnMenos;
      Button btnMenos = ViewBindings.findChildViewById(rootView, id);
      if (btnMenos == null) {
        break missingId;
      }

      id = R.id.edtBuscaProduto;
      EditText edtBuscaProduto = ViewBindings.findChildViewById(rootView, id);
      if (edtBuscaProduto == null) {
        break missingId;
      }

      id = R.id.edtQtd;
      EditText edtQtd = ViewBindings.findChildViewById(rootView, id);
      if (edtQtd == null) {
        break missingId;
      }

      id = R.id.lblNomeProduto;
      TextView lblNomeProduto = ViewBindings.findChildViewById(rootView, id);
      if (lblNomeProduto == null) {
        break missingId;
      }

      id = R.id.lblQuantidade;
      TextView lblQuantidade = ViewBindings.findChildViewById(rootView, id);
      if (lblQuantidade == null) {
        break missingId;
      }

      // A view with this ID that is not a ScrollView fails the generic cast with
      // ClassCastException rather than reaching the missing-ID path.
      id = R.id.produtoFinalizacao;
      ScrollView produtoFinalizacao = ViewBindings.findChildViewById(rootView, id);
      if (produtoFinalizacao == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout.
      return new InserirItemBinding((LinearLayout) rootView, btnLerCodigoBarras, btnMais, btnMenos,
          edtBuscaProduto, edtQtd, lblNomeProduto, lblQuantidade, produtoFinalizacao);
    }
    // The stored id becomes a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
