/*
 * Binds the item_lista_estoque_ajuste_item layout to one image view and four text views held in
 * final fields. Inflation funnels into bind. bind resolves each child by id beneath the root,
 * stops at the first one not found and turns its id into a readable name for the exception. A
 * successful bind returns a holder whose getRoot gives back the ConstraintLayout that was inflated
 * or passed in.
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

public final class ItemListaEstoqueAjusteItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView lblCodigo;

  @NonNull
  public final TextView lblCodigoBarras;

  @NonNull
  public final TextView lblDescricao;

  @NonNull
  public final TextView lblQuantidade;

  /**
   * Only bind calls this, so a holder exists only when all five children were present.
   */
  private ItemListaEstoqueAjusteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull TextView lblCodigo,
      @NonNull TextView lblCodigoBarras, @NonNull TextView lblDescricao,
      @NonNull TextView lblQuantidade) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.lblCodigo = lblCodigo;
    this.lblCodigoBarras = lblCodigoBarras;
    this.lblDescricao = lblDescricao;
    this.lblQuantidade = lblQuantidade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's layout_
   * attributes are dropped until some parent assigns params.
   */
  @NonNull
  public static ItemListaEstoqueAjusteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListaEstoqueAjusteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_lista_estoque_ajuste_item, parent, false);
    // parent is dereferenced here, so a null parent is allowed only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListaEstoqueAjusteItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order of the five lookups fixes which id is reported. If lblCodigoBarras and
    // lblQuantidade were both missing, the message would name lblCodigoBarras and lblQuantidade
    // would never be searched.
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

      id = R.id.lblCodigoBarras;
      TextView lblCodigoBarras = ViewBindings.findChildViewById(rootView, id);
      if (lblCodigoBarras == null) {
        break missingId;
      }

      id = R.id.lblDescricao;
      TextView lblDescricao = ViewBindings.findChildViewById(rootView, id);
      if (lblDescricao == null) {
        break missingId;
      }

      id = R.id.lblQuantidade;
      TextView lblQuantidade = ViewBindings.findChildViewById(rootView, id);
      if (lblQuantidade == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a ConstraintLayout, even when all
      // five children were found.
      return new ItemListaEstoqueAjusteItemBinding((ConstraintLayout) rootView, imageView2, lblCodigo,
          lblCodigoBarras, lblDescricao, lblQuantidade);
    }
    // getResourceName yields the fully qualified package:id/name form, so the message identifies
    // the absent view without a numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
