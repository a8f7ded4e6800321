/*
 * Resolves the item_lista_estoque_transferencia_item layout into typed fields for an image view
 * and four text views. inflate creates the tree and passes its root to bind, which may also be
 * called on a view inflated elsewhere. bind looks up each id beneath the root in a fixed sequence
 * and constructs the holder only when all five exist. Otherwise it raises NullPointerException
 * carrying the missing id's resource name.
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

public final class ItemListaEstoqueTransferenciaItemBinding implements ViewBinding {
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
   * Only bind invokes this, and only after confirming that all five children exist, so the final
   * fields are never null.
   */
  private ItemListaEstoqueTransferenciaItemBinding(@NonNull ConstraintLayout rootView,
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
   * With parent null and attach false, the result is a free-standing view whose XML layout_
   * attributes are not turned into layout params.
   */
  @NonNull
  public static ItemListaEstoqueTransferenciaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListaEstoqueTransferenciaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for building layout params. Attachment happens
    // below, and only when requested.
    View root = inflater.inflate(R.layout.item_lista_estoque_transferencia_item, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListaEstoqueTransferenciaItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup skip the return with id still set. A missing
    // lblQuantidade, for instance, is reported only after the first four lookups succeed.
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

      // Casts the given root to ConstraintLayout, throwing ClassCastException for other root
      // types.
      return new ItemListaEstoqueTransferenciaItemBinding((ConstraintLayout) rootView, imageView2,
          lblCodigo, lblCodigoBarras, lblDescricao, lblQuantidade);
    }
    // The resource name has the package:id/name form, such as one ending in id/lblQuantidade,
    // which makes the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
