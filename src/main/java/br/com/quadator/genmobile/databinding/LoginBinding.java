/*
 * Exposes the views of the login layout: an ImageButton, the btnEntrar Button, two EditTexts, an
 * ImageView and a TextView, all under a LinearLayout root. inflate builds the view tree and passes
 * the root to bind, which looks up each of the six children by id in field order. Only when every
 * lookup succeeds does bind call the private constructor, which fills the final public fields.
 * Screen code reads the input fields and sets listeners through those fields, and uses getRoot as
 * the content view.
 */
package br.com.quadator.genmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.quadator.genmobile.R;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnConfiguracoes;

  @NonNull
  public final Button btnEntrar;

  @NonNull
  public final EditText edtSenha;

  @NonNull
  public final EditText edtUsuario;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView lblTitulo;

  private LoginBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnConfiguracoes,
      @NonNull Button btnEntrar, @NonNull EditText edtSenha, @NonNull EditText edtUsuario,
      @NonNull ImageView imageView, @NonNull TextView lblTitulo) {
    this.rootView = rootView;
    this.btnConfiguracoes = btnConfiguracoes;
    this.btnEntrar = btnEntrar;
    this.edtSenha = edtSenha;
    this.edtUsuario = edtUsuario;
    this.imageView = imageView;
    this.lblTitulo = lblTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false stops the inflater from attaching the view; the optional attach is done once below, so
    // the root is never added to the parent twice.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    // The block breaks at the first missing child, and id keeps that child's id for the message
    // built after the block.
    missingId: {
      id = R.id.btnConfiguracoes;
      ImageButton btnConfiguracoes = ViewBindings.findChildViewById(rootView, id);
      if (btnConfiguracoes == null) {
        break missingId;
      }

      id = R.id.btnEntrar;
      Button btnEntrar = ViewBindings.findChildViewById(rootView, id);
      if (btnEntrar == null) {
        break missingId;
      }

      id = R.id.edtSenha;
      // edtSenha and edtUsuario share the EditText type, so the distinct ids are all that keep
      // them apart.
      EditText edtSenha = ViewBindings.findChildViewById(rootView, id);
      if (edtSenha == null) {
        break missingId;
      }

      id = R.id.edtUsuario;
      EditText edtUsuario = ViewBindings.findChildViewById(rootView, id);
      if (edtUsuario == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // lblTitulo is checked last, so it is reported only when all five earlier views were found.
      id = R.id.lblTitulo;
      TextView lblTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblTitulo == null) {
        break missingId;
      }

      return new LoginBinding((LinearLayout) rootView, btnConfiguracoes, btnEntrar, edtSenha,
          edtUsuario, imageView, lblTitulo);
    }
    // For example, if btnConfiguracoes is found but btnEntrar is not, the break leaves id at
    // R.id.btnEntrar and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
