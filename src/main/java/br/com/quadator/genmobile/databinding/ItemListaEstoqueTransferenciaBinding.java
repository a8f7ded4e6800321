/*
 * Exposes an image view and four text views of the item_lista_estoque_transferencia layout as
 * final public fields. Every path ends in bind: the short inflate passes a null parent to the long
 * one, which inflates and may attach before binding. bind walks the five ids in order and throws
 * NullPointerException naming the first one it cannot find beneath the root. Otherwise it returns
 * a holder whose getRoot yields the root ConstraintLayout.
 */
package br.com.quadator.genmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.quadator.genmobile.R;

public final class ItemListaEstoqueTransferenciaBinding implements ViewBinding {
  /**
   * The view the bound children were searched under, cast to ConstraintLayout in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView lblCodigo;

  @NonNull
  public final TextView lblDataAlteracao;

  @NonNull
  public final TextView lblDataCadastro;

  @NonNull
  public final TextView lblDescricao;

  /**
   * Private so that a holder is made only by bind, with every child already resolved.
   */
  private ItemListaEstoqueTransferenciaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull TextView lblCodigo,
      @NonNull TextView lblDataAlteracao, @NonNull TextView lblDataCadastro,
      @NonNull TextView lblDescricao) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.lblCodigo = lblCodigo;
    this.lblDataAlteracao = lblDataAlteracao;
    this.lblDataCadastro = lblDataCadastro;
    this.lblDescricao = lblDescricao;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attachment, so the root keeps no layout
   * params from its XML layout attributes.
   */
  @NonNull
  public static ItemListaEstoqueTransferenciaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListaEstoqueTransferenciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent, if any, contributes only layout params, and
    // attachToParent is honoured by the addView below.
    View root = inflater.inflate(R.layout.item_lista_estoque_transferencia, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListaEstoqueTransferenciaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first absent view. If lblDataAlteracao and lblDataCadastro were both
    // absent, id would be R.id.lblDataAlteracao at the throw and lblDataCadastro would not be
    // checked.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.lblCodigo;
      TextView lblCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblCodigo == null) {
        break missingId;
      }

      id = R.id.lblDataAlteracao;
      TextView lblDataAlteracao = ViewBindings.findChildViewById(rootView, id);
      if (lblDataAlteracao == null) {
        break missingId;
      }

      id = R.id.lblDataCadastro;
      TextView lblDataCadastro = ViewBindings.findChildViewById(rootView, id);
      if (lblDataCadastro == null) {
        break missingId;
      }

      id = R.id.lblDescricao;
      TextView lblDescricao = ViewBindings.findChildViewById(rootView, id);
      if (lblDescricao == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here
      // despite all children being found.
      return new ItemListaEstoqueTransferenciaBinding((ConstraintLayout) rootView, imageView2,
          lblCodigo, lblDataAlteracao, lblDataCadastro, lblDescricao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
