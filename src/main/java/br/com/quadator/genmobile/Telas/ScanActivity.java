/*
 * Runs a full-screen camera barcode scanner. The first decoded text goes to the calling screen
 * through a static codigoBarras field on that screen's class, then the scanner closes. The caller
 * is named by the "tela" extra. onResume registers the handler and starts the rear or front camera
 * according to cameraFrontal, onPause stops it, and InverterCamera switches between them.
 */
package br.com.quadator.genmobile.Telas;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import br.com.quadator.genmobile.R;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView mScannerView;
    /**
     * Used when the intent has no extras, which sends the scan to the last branch of handleResult.
     */
    private String telaQueChamou = "estoqueAjusteItem";
    /**
     * Starts on the rear camera for each new instance; the choice survives pause and resume
     * because onResume reads it.
     */
    private boolean cameraFrontal = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); // Always call the superclass method first
        setContentView(R.layout.activity_home_scanner);
        ViewGroup contentFrame = findViewById(R.id.content_frame);

        mScannerView = new ZXingScannerView(this); // Programmatically initialize the scanner view
        contentFrame.addView(mScannerView); // Add the scanner view to the content frame

        if (getIntent().getExtras() != null) {
            // Replaced by the "tela" extra whenever the intent carries any extras.
            telaQueChamou = getIntent().getStringExtra("tela");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.

        if (this.cameraFrontal == true) {
            mScannerView.startCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else {
            mScannerView.startCamera(); // Start camera on resume
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera(); // Stop camera on pause
    }

    @Override
    public void handleResult(Result rawResult) {

        // Matches by case-sensitive substring in this order and stops at the first match. Example:
        // "pdvCupom" goes to PDVCupomItemDetalhe, and any unmatched name goes to
        // EstoqueAjusteItemDetalhe.
        if (telaQueChamou.contains("inventario")){
            EstoqueInventarioItemDetalhe.codigoBarras = rawResult.getText();
        } else if (telaQueChamou.contains("transferencia")){
            EstoqueTransferenciaItemDetalhe.codigoBarras = rawResult.getText();
        } else if (telaQueChamou.contains("pdv")){
            PDVCupomItemDetalhe.codigoBarras = rawResult.getText();
        } else if(telaQueChamou.contains("listaProduto") == true){
            ListaProduto.codigoBarras = rawResult.getText();
        }else{
            EstoqueAjusteItemDetalhe.codigoBarras = rawResult.getText();
        }

        // No result intent is set; the caller gets the code only through the static field it reads
        // after returning.
        onBackPressed();
    }

    public void InverterCamera(View view) {
        // Restarts on the other camera and flips the flag, so a later onResume reopens the same
        // one.
        mScannerView.stopCamera();
        if (this.cameraFrontal == true) {
            this.cameraFrontal = false;
            mScannerView.startCamera();
        } else {
            this.cameraFrontal = true;
            mScannerView.startCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
