/*
 * Reads a contact CSV on a background thread and hands the parsed contacts to an ImportCallback on
 * the main thread. The first line is taken as a header: its names are normalized and matched
 * against fixed alias lists to fill the column-index fields, and parsing stops at once if no email
 * column is found. Each later line with exactly as many fields as the header and a non-blank email
 * becomes one Contact. On any exception the contacts gathered so far are still returned, so the
 * callback always gets a list, possibly empty.
 */
package app.core.features.shared.importer;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import app.homeprofile.model.Contact;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/**
 * Parses CSV file to a list of contats
 */

public class ContactCsvImporter extends AsyncTask<Void, Void, ArrayList<Contact>> {
    /**
     * Held weakly so the task does not keep the context alive; if it has been collected, get()
     * returns null, the exception this causes is caught in doInBackground, and an empty list is
     * delivered.
     */
    private WeakReference<Context> contextRef;
    private ImportCallback callback;
    private Uri fileUri;

    /**
     * -1 in columnCount means the header has not been read yet; -1 in any column field means that
     * column was not found in the header.
     */
    private int columnCount = -1;
    private int emailColumn = -1;
    private int nameColumn = -1;
    private int firstNameColumn = -1;
    private int lastNameColumn = -1;
    private int phoneColumn = -1;
    private int addressColumn = -1;
    private int cityColumn = -1;
    private int stateColumn = -1;
    private int zipColumn = -1;

    public ContactCsvImporter(Context context, Uri fileUri, ImportCallback callback) {
        contextRef = new WeakReference<>(context);
        this.callback = callback;
        this.fileUri = fileUri;
    }

    /**
     * Like the other find helpers, this checks aliases in a fixed order and returns the position
     * of the first alias present, so the alias order decides the winner, not the column order in
     * the header.
     */
    private int findAddressColumn(List<String> columnNames){
        int losingFieldIndex = -1;
        if(columnNames.contains("add")){
            losingFieldIndex = columnNames.indexOf("add");
        }else if(columnNames.contains("address")){
            losingFieldIndex = columnNames.indexOf("address");
        }
        return losingFieldIndex;
    }

    private  int findCityColumn(List<String> columnNames){
        int losingFieldIndex = -1;
        if(columnNames.contains("city")){
            losingFieldIndex = columnNames.indexOf("city");
        }
        return losingFieldIndex;
    }

    /**
     * For a header of "mail,email" this returns 1, because "email" is checked before "mail" even
     * though "mail" comes first.
     */
    private  int findEmailColumn(List<String> columnNames){
        int losingFieldIndex = -1;
        if(columnNames.contains("email")){
            losingFieldIndex = columnNames.indexOf("email");
        }else if(columnNames.contains("emailaddress")){
            losingFieldIndex = columnNames.indexOf("emailaddress");
        }else if(columnNames.contains("e-mail")){
            losingFieldIndex = columnNames.indexOf("e-mail");
        }else if(columnNames.contains("e_mail")){
            losingFieldIndex = columnNames.indexOf("e_mail");
        }else if(columnNames.contains("e-mailaddress")){
            losingFieldIndex = columnNames.indexOf("e-mailaddress");
        }else if(columnNames.contains("mail")) {
            losingFieldIndex = columnNames.indexOf("mail");
        }
        return losingFieldIndex;
    }

    /**
     * For a header holding both "fname" and "first_name", the "first_name" column is used.
     */
    private  int findFirstNameColumn(List<String> columnNames){
        int losingFieldIndex = -1;
        if(columnNames.contains("first_name")){
            losingFieldIndex = columnNames.indexOf("first_name");
        }else if(columnNames.contains("firstname")){
            losingFieldIndex = columnNames.indexOf("firstname");
        }else if(columnNames.contains("first-name")){
            losingFieldIndex = columnNames.indexOf("first-name");
        }else if(columnNames.contains("fname")) {
            losingFieldIndex = columnNames.indexOf("fname");
        }else if(columnNames.contains("f_name")) {
            losingFieldIndex = columnNames.indexOf("f_name");
        }else if(columnNames.contains("f-name")) {
            losingFieldIndex = columnNames.indexOf("f-name");
        }
        return losingFieldIndex;
    }

    private  int findLastNameColumn(List<String> columnNames){
        int losingFieldIndex = -1;
        if(columnNames.contains("last_name")){
            losingFieldIndex = columnNames.indexOf("last_name");
        }else if(columnNames.contains("lastname")){
            losingFieldIndex = columnNames.indexOf("lastname");
        }else if(columnNames.contains("last-name")){
            losingFieldIndex = columnNames.indexOf("last-name");
        }else if(columnNames.contains("lname")) {
            losingFieldIndex = columnNames.indexOf("lname");
        }else if(columnNames.contains("l_name")) {
            losingFieldIndex = columnNames.indexOf("l_name");
        }else if(columnNames.contains("l-name")) {
            losingFieldIndex = columnNames.indexOf("l-name");
        }
        return losingFieldIndex;
    }

    private  int findNameColumn(List<String> columnNames){
        int losingFieldIndex = -1;
        if(columnNames.contains("name")){
            return columnNames.indexOf("name");
        }
        return losingFieldIndex;
    }

    private  int findPhoneColumn(List<String> columnNames){
        int losingFieldIndex = -1;
        if(columnNames.contains("phone")){
            return columnNames.indexOf("phone");
        }else if(columnNames.contains("mobile")){
            return columnNames.indexOf("mobile");
        }else if(columnNames.contains("mobilephone")){
            return columnNames.indexOf("mobilephone");
        }else if(columnNames.contains("phonenumber")){
            return columnNames.indexOf("phonenumber");
        }else if(columnNames.contains("phno")){
            return columnNames.indexOf("phno");
        }
        return losingFieldIndex;
    }

    private  int findStateColumn(List<String> columnNames){
        int losingFieldIndex = -1;
        if(columnNames.contains("state")){
            return columnNames.indexOf("state");
        }
        return losingFieldIndex;
    }

    private  int findZipColumn(List<String> columnNames){
        int losingFieldIndex = -1;
        if(columnNames.contains("zip")){
            return columnNames.indexOf("zip");
        }else if(columnNames.contains("zipcode")){
            return columnNames.indexOf("zipcode");
        }else if(columnNames.contains("zip_code")){
            return columnNames.indexOf("zip_code");
        }
        return losingFieldIndex;
    }

    /**
     * Lines are read in order and the header state in the fields is updated as it goes, so this
     * relies on running once per instance.
     */
    @Override
    protected ArrayList<Contact> doInBackground(Void... voids) {
        ArrayList<Contact> contactsFromCSV = new ArrayList<>();
        Scanner sc = null;
        try {
            // When the content resolver gives no stream, the Uri path is opened as a plain file
            // instead.
            InputStream is = contextRef.get().getContentResolver().openInputStream(fileUri);
            if(is != null){
                sc = new Scanner(is);
            }else{
                sc = new Scanner(new File(fileUri.getPath()));
            }
            while (sc.hasNextLine()) {
                //read the line from input file and split it by commas outside double quotes
                List<String> columns = Arrays.asList(sc.nextLine().split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)"));

                if(columnCount == -1 && columns.size() <= 0){
                    return contactsFromCSV;
                }

                // Header line: names are normalized before matching, so the alias lists only hold
                // lowercase names without spaces.
                if(columnCount == -1){
                    List<String> standardizedColumns = new ArrayList<>(columns.size());
                    for (String column : columns){
                        // For example " E-mail Address" becomes "e-mailaddress", which matches the
                        // fifth email alias.
                        column = column.toLowerCase().trim();
                        column = column.replaceAll(" ", "");
                        standardizedColumns.add(column);
                    }
                    columns = standardizedColumns;

                    emailColumn = findEmailColumn(columns);
                    // Without an email column no row can yield a contact, so parsing ends here and
                    // columnCount stays -1.
                    if(emailColumn < 0){
                        return contactsFromCSV;
                    }
                    columnCount = columns.size();

                    nameColumn = findNameColumn(columns);
                    firstNameColumn = findFirstNameColumn(columns);
                    lastNameColumn = findLastNameColumn(columns);
                    phoneColumn = findPhoneColumn(columns);

                    addressColumn = findAddressColumn(columns);
                    cityColumn = findCityColumn(columns);
                    stateColumn = findStateColumn(columns);
                    zipColumn = findZipColumn(columns);
                }else{
                    if(columns.size() == columnCount){
                        String email = columns.get(emailColumn).trim();
                        // Rows whose email is empty or only whitespace are skipped without a
                        // contact.
                        if(email.length() > 0){
                            Contact contact = new Contact();
                            contact.setEmailAddress(email);

                            // A single name column takes priority over first and last name
                            // columns. First and last are joined untrimmed with a space between,
                            // e.g. "Ann" and "Lee" give "Ann Lee".
                            if(nameColumn != -1){
                                contact.setFullName(columns.get(nameColumn));
                            }else if(firstNameColumn != -1 || lastNameColumn != -1){
                                contact.setFullName((firstNameColumn > -1 ? columns.get(firstNameColumn) : "")
                                        + " " + (lastNameColumn > -1 ? columns.get(lastNameColumn) : ""));
                            }

                            // Each optional value is trimmed and set only when its column was
                            // found in the header.
                            if(phoneColumn != -1){
                                contact.setNickname(columns.get(phoneColumn).trim());
                            }

                            if(addressColumn != -1){
                                contact.setAddress(columns.get(addressColumn).trim());
                            }
                            if(cityColumn != -1){
                                contact.setMiddleName(columns.get(cityColumn).trim());
                            }
                            if(stateColumn != -1){
                                contact.setCompany(columns.get(stateColumn).trim());
                            }
                            if(zipColumn != -1){
                                contact.setPhone(columns.get(zipColumn).trim());
                            }

                            contactsFromCSV.add(contact);
                        }
                    }
                }
            }
        }catch(Exception e){
            // Exceptions end parsing but not the task: the list built so far is returned below.
            e.printStackTrace();
        }finally{
            // Closing the scanner also closes the stream it wraps.
            if(sc != null){
                sc.close();
            }
        }

        return contactsFromCSV;
    }

    @Override
    protected void onPostExecute(ArrayList<Contact> contacts) {
        // Runs on the main thread with the list from doInBackground.
        callback.onContactsParsed(contacts);
    }

    /**
     * Receives the parsed list once parsing ends, whether it finished or stopped early.
     */
    public interface ImportCallback{
        void onContactsParsed(ArrayList<Contact> contactsFromCsv);
    }
}
