/*
 * Immutable record of a shop's identity and contact fields, set once through the constructor and
 * read through getters. InvoiceGenerator reads it to print an invoice header.
 */
package sn.quincaillerie.quincaillerie_desktop.model;

/**
 * A shop's name and contact details, as printed on its invoices.
 */
public class ShopDetailsDto {
    private final String name;
    private final String address;
    private final String phone;
    private final String email;
    private final String taxNumber;
    private final String logoUrl;

    /**
     * All six arguments are Strings, so swapping two of them still compiles and silently moves
     * values, such as an email printed where the phone should be.
     */
    public ShopDetailsDto(String name, String address, String phone, String email, String taxNumber, String logoUrl) {
        this.name = name;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.taxNumber = taxNumber;
        this.logoUrl = logoUrl;
    }

    public String getName() { return name; }
    public String getAddress() { return address; }
    public String getPhone() { return phone; }
    public String getEmail() { return email; }
    /**
     * InvoiceGenerator prints this after the phone and email in the header line. A null value
     * shows as the text "null".
     */
    public String getTaxNumber() { return taxNumber; }
}
