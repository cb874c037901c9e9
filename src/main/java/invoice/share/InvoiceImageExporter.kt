/*
 * Renders a view into a JPEG inside an invoice folder under the app's external files directory,
 * then returns a content URI string for it. exportInvoiceImage finds the file through
 * getFileInDirectory, which first creates the folder through getOrCreateDirectory. Each export
 * overwrites the same invoice.jpg.
 */
package invoice.share

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.core.view.drawToBitmap
import java.io.File
import java.io.FileOutputStream

object InvoiceImageExporter {

    fun exportInvoiceImage(context: Context, view: View): String {
        val imageFilePath: File = getFileInDirectory(context, "invoice", "invoice.jpg")
        val invoiceImageBitmap: Bitmap = view.drawToBitmap()
        val outputStream = FileOutputStream(imageFilePath)

        invoiceImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        outputStream.close()

        // The URI is built by hand rather than from the file path, so it opens only if a provider
        // with this authority maps invoice_files to the invoice folder.
        val uri = "content://${context.packageName}.provider/invoice_files/invoice.jpg"

        return uri
    }

    fun getOrCreateDirectory(context: Context, directoryName: String) : File {
        val baseDirectory = context.getExternalFilesDir(null)?.absolutePath
        val assetsDirectory = File("$baseDirectory/$directoryName/")

        if (assetsDirectory.isDirectory.not()) {
            assetsDirectory.mkdir()
        }

        return assetsDirectory
    }

    fun getFileInDirectory(context: Context, directoryName: String, fileName: String): File {
        val directoryPath = getOrCreateDirectory(context, directoryName).absolutePath
        return File("$directoryPath/$fileName")
    }
}
