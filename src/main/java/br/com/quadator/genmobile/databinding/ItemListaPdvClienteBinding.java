/*
 * Binds the item_lista_pdv_cliente layout to typed fields: an image view, a LinearLayout and four
 * text views. Inflation passes the root to bind, which searches beneath it for six ids in turn.
 * The first one missing produces a NullPointerException naming that id. When all are present, bind
 * returns a holder whose getRoot is the root ConstraintLayout. Each lookup's declared type is
 * enforced at its assignment.
 */
package br.com.quadator.genmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.quadator.genmobile.R;

public final class ItemListaPdvClienteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  /**
   * Unlike the other children this is a container, so bind expects the view with this id to be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout itemLista;

  @NonNull
  public final TextView txtCnpjCpf;

  @NonNull
  public final TextView txtDescricao;

  @NonNull
  public final TextView txtEndereco;

  @NonNull
  public final TextView txtIERG;

  /**
   * Private, so a holder only ever comes from bind after all six children were found.
   */
  private ItemListaPdvClienteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull LinearLayout itemLista,
      @NonNull TextView txtCnpjCpf, @NonNull TextView txtDescricao, @NonNull TextView txtEndereco,
      @NonNull TextView txtIERG) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.itemLista = itemLista;
    this.txtCnpjCpf = txtCnpjCpf;
    this.txtDescricao = txtDescricao;
    this.txtEndereco = txtEndereco;
    this.txtIERG = txtIERG;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attachment. The root gets no layout params from the
   * inflater.
   */
  @NonNull
  public static ItemListaPdvClienteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListaPdvClienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false regardless of attachToParent, so the parent serves only as the
    // source of layout params.
    View root = inflater.inflate(R.layout.item_lista_pdv_cliente, parent, false);
    // Calls addView on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListaPdvClienteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and end at the first miss. If txtEndereco and txtIERG were both
    // absent, only txtEndereco would be named and txtIERG would not be searched.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.itemLista;
      // If a view with this id exists but is not a LinearLayout, the assignment throws
      // ClassCastException rather than reaching the missing-view path.
      LinearLayout itemLista = ViewBindings.findChildViewById(rootView, id);
      if (itemLista == null) {
        break missingId;
      }

      id = R.id.txtCnpjCpf;
      TextView txtCnpjCpf = ViewBindings.findChildViewById(rootView, id);
      if (txtCnpjCpf == null) {
        break missingId;
      }

      id = R.id.txtDescricao;
      TextView txtDescricao = ViewBindings.findChildViewById(rootView, id);
      if (txtDescricao == null) {
        break missingId;
      }

      id = R.id.txtEndereco;
      TextView txtEndereco = ViewBindings.findChildViewById(rootView, id);
      if (txtEndereco == null) {
        break missingId;
      }

      id = R.id.txtIERG;
      TextView txtIERG = ViewBindings.findChildViewById(rootView, id);
      if (txtIERG == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemListaPdvClienteBinding((ConstraintLayout) rootView, imageView2, itemLista,
          txtCnpjCpf, txtDescricao, txtEndereco, txtIERG);
    }
    // Reached only through a break, with id holding the first absent view. Its package:id/name
    // resource string is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
