/*
 * Builds an invoice PDF with OpenPDF from a SaleDetailsForInvoice and the shop's ShopDetailsDto.
 * Both public methods hand the layout to write(). One writes to a new temp file and lets
 * IOException reach the caller. The other asks the user for a path and reports success or failure
 * as notices. write() lays out the shop header, the sale facts, an item table and right-aligned
 * amounts, then closes the document even when a layout step fails.
 */
package sn.quincaillerie.quincaillerie_desktop.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import javafx.stage.FileChooser;
import javafx.stage.Stage;

import sn.quincaillerie.quincaillerie_desktop.model.ShopDetailsDto;

/**
 * Writes an invoice as a PDF (OpenPDF): the shop's header, the sale, one line per item and the
 * amounts.
 */
public class InvoiceGenerator {

    /**
     * One invoice line. Its line total is not stored; write() computes it as quantity times
     * unitPrice.
     */
    public static class InvoiceItem {
        private final String productName;
        private final int quantity;
        private final double unitPrice;

        public InvoiceItem(String productName, int quantity, double unitPrice) {
            this.productName = productName;
            this.quantity = quantity;
            this.unitPrice = unitPrice;
        }

        public String getProductName() { return productName; }
        public int getQuantity() { return quantity; }
        public double getUnitPrice() { return unitPrice; }
    }

    /**
     * Read directly by InvoiceGenerator's own methods, since it has no getters. The amounts are
     * printed exactly as given, and nothing checks that subTotal, fees and commission add up to
     * amount.
     */
    public static class SaleDetailsForInvoice {
        private final String invoiceNumber;
        private final String customer;
        private final String customerPhone;
        /**
         * May be null, in which case write() leaves out the date line.
         */
        private final LocalDateTime date;
        private final double subTotal;
        private final double serviceFee;
        private final double commission;
        private final double amount;
        private final String paymentMethod;
        /**
         * The caller's list itself is kept, so changes made to it before write() runs show up in
         * the invoice.
         */
        private final List<InvoiceItem> items;

        public SaleDetailsForInvoice(String invoiceNumber, String customer, String customerPhone, LocalDateTime date,
                                     double subTotal, double serviceFee, double commission, double amount,
                                     String paymentMethod, List<InvoiceItem> items) {
            this.invoiceNumber = invoiceNumber;
            this.customer = customer;
            this.customerPhone = customerPhone;
            this.date = date;
            this.subTotal = subTotal;
            this.serviceFee = serviceFee;
            this.commission = commission;
            this.amount = amount;
            this.paymentMethod = paymentMethod;
            this.items = items;
        }
    }

    /** Writes the invoice to a new file of the temp folder. */
    public static File generateInvoiceToTempFile(SaleDetailsForInvoice sale, ShopDetailsDto shop) throws IOException {
        // Every character that is not a letter, digit or hyphen is dropped, so "FAC/12 A" gives
        // "FAC12A". createTempFile adds random characters between the prefix and ".pdf", so
        // repeated calls never reuse a file.
        File file = File.createTempFile("facture-" + sale.invoiceNumber.replaceAll("[^A-Za-z0-9-]", "") + "-", ".pdf");
        // The stream is closed before the file is returned, so the PDF is complete on disk when
        // the caller opens it.
        try (OutputStream out = new FileOutputStream(file)) {
            write(sale, shop, out);
        }
        return file;
    }

    /** Asks where to save the invoice, then writes it there. */
    public static void generateInvoice(SaleDetailsForInvoice sale, ShopDetailsDto shop, Stage owner) {
        FileChooser chooser = new FileChooser();
        chooser.setTitle("Enregistrer la facture " + sale.invoiceNumber);
        // Unlike the temp-file name, the suggested name keeps the invoice number unchanged.
        chooser.setInitialFileName("facture-" + sale.invoiceNumber + ".pdf");
        chooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("PDF", "*.pdf"));
        File file = chooser.showSaveDialog(owner);
        // A null result means the user cancelled: nothing is written and no notice is shown.
        if (file == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            write(sale, shop, out);
            NotificationUtil.showSuccess("Facture enregistrée", "La facture se trouve ici : " + file.getAbsolutePath());
        } catch (IOException e) {
            // This covers both a file that cannot be opened and a layout failure, which write()
            // rethrows as IOException.
            NotificationUtil.showError("Erreur PDF", "Impossible d'écrire la facture: " + e.getMessage());
        }
    }

    private static void write(SaleDetailsForInvoice sale, ShopDetailsDto shop, OutputStream out) throws IOException {
        Document doc = new Document();
        try {
            // The writer must be attached before open() so that everything added afterwards is
            // encoded into out.
            PdfWriter.getInstance(doc, out);
            doc.open();
            Font title = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 16);
            Font bold = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 11);
            doc.add(new Paragraph(shop.getName(), title));
            doc.add(new Paragraph(shop.getAddress()));
            // String concatenation prints a null phone, email or tax number as "null".
            doc.add(new Paragraph("Tél. " + shop.getPhone() + " · " + shop.getEmail() + " · N° fiscal " + shop.getTaxNumber()));
            // A paragraph holding one space acts as a blank line between sections.
            doc.add(new Paragraph(" "));
            doc.add(new Paragraph("Facture " + sale.invoiceNumber, title));
            if (sale.date != null) {
                doc.add(new Paragraph("Date : " + sale.date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"))));
            }
            doc.add(new Paragraph("Client : " + sale.customer
                    + (sale.customerPhone == null || sale.customerPhone.isBlank() ? "" : " (" + sale.customerPhone + ")")));
            doc.add(new Paragraph("Paiement : " + sale.paymentMethod));
            doc.add(new Paragraph(" "));

            // Relative column widths 5:1:2:2 out of 10 give the product name 50% of the width,
            // quantity 10%, and 20% to each price column.
            PdfPTable table = new PdfPTable(new float[] {5, 1, 2, 2});
            table.setWidthPercentage(100);
            // Only the header cells get the bold font; item cells use the table's default font.
            for (String header : new String[] {"Produit", "Qté", "Prix unitaire", "Total"}) {
                table.addCell(new PdfPCell(new Phrase(header, bold)));
            }
            // An empty item list leaves a table holding only the header row. A null list throws
            // before the table is added.
            for (InvoiceItem item : sale.items) {
                table.addCell(item.getProductName());
                table.addCell(String.valueOf(item.getQuantity()));
                table.addCell(money(item.getUnitPrice()));
                // For example, quantity 2 at 2800 prints 5600, grouped by money(), as "5,600 FCFA"
                // in an English locale.
                table.addCell(money(item.getQuantity() * item.getUnitPrice()));
            }
            doc.add(table);

            for (String[] line : new String[][] {
                    {"Sous-total", money(sale.subTotal)},
                    {"Frais de service", money(sale.serviceFee)},
                    {"Commission", money(sale.commission)}}) {
                Paragraph p = new Paragraph(line[0] + " : " + line[1]);
                p.setAlignment(Element.ALIGN_RIGHT);
                doc.add(p);
            }
            // The grand total comes from sale.amount, not from summing the lines above, and is set
            // in the larger title font.
            Paragraph total = new Paragraph("Total : " + money(sale.amount), title);
            total.setAlignment(Element.ALIGN_RIGHT);
            doc.add(total);
        } catch (DocumentException e) {
            // The layout exception is wrapped so that callers only need to handle IOException.
            throw new IOException(e);
        } finally {
            // close() finishes the PDF structure. The isOpen check skips it when getInstance or
            // open failed before the document was opened.
            if (doc.isOpen()) doc.close();
        }
    }

    private static String money(double value) {
        // Rounds half up to whole units and groups digits by the default locale, so 4800.5 gives
        // "4,801 FCFA" in an English locale. The tests build their expected texts with the same
        // format.
        return String.format("%,.0f FCFA", value);
    }
}
