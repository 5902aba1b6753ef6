/*
 * Stand-in for the shop back end of 028_quincailleriedesktop: the invoice PDF it serves at
 * /api/admin/invoices/{id}/pdf, written with OpenPDF from the stored invoice.
 */
package stubs.quincaillerieserver;

import java.io.ByteArrayOutputStream;
import java.time.format.DateTimeFormatter;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

final class FacturePdf {

    private FacturePdf() {
    }

    static byte[] ecrire(Magasin.Facture f, Magasin.Boutique b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document doc = new Document();
        PdfWriter.getInstance(doc, out);
        doc.open();
        Font titre = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 16);
        doc.add(new Paragraph(b.name, titre));
        doc.add(new Paragraph(b.address + " · " + b.phone + " · " + b.email));
        doc.add(new Paragraph("Facture " + f.invoiceNumber, titre));
        doc.add(new Paragraph("Date : " + f.saleDateTime.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"))));
        doc.add(new Paragraph("Client : " + (f.customerName == null || f.customerName.isBlank() ? "Client Anonyme" : f.customerName)
                + (f.customerPhone == null || f.customerPhone.isBlank() ? "" : " (" + f.customerPhone + ")")));
        doc.add(new Paragraph("Paiement : " + f.paymentMethod));
        doc.add(new Paragraph(" "));
        PdfPTable table = new PdfPTable(new float[] {5, 1, 2, 2});
        table.setWidthPercentage(100);
        for (String h : new String[] {"Produit", "Qté", "Prix unitaire", "Total"}) table.addCell(h);
        for (Magasin.Ligne l : f.items) {
            table.addCell(l.productName);
            table.addCell(String.valueOf(l.quantity));
            table.addCell(montant(l.unitPrice));
            table.addCell(montant(l.totalPrice));
        }
        doc.add(table);
        doc.add(new Paragraph("Sous-total : " + montant(f.subTotalAmount)));
        doc.add(new Paragraph("Total : " + montant(f.grandTotalAmount), titre));
        if (f.loan) {
            doc.add(new Paragraph("Prêt : versé " + montant(f.initialPaymentAmount) + ", reste "
                    + montant(f.grandTotalAmount - f.initialPaymentAmount)
                    + (f.loanDueDate == null ? "" : ", échéance " + f.loanDueDate.toLocalDate())));
        }
        doc.close();
        return out.toByteArray();
    }

    private static String montant(double v) {
        return String.format("%,.0f FCFA", v);
    }
}
