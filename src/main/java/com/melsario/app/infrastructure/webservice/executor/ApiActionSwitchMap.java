/*
 * Builds a table that turns each WebServiceExecutor.RequestType constant into a small fixed int
 * from 1 to 68, so a branch on a request type can read the table at the constant's ordinal instead
 * of using the ordinal itself. The only state is the static array, which the static initializer
 * fills once when the class is first used and which is only read afterwards. The initializer sizes
 * the array from RequestType.values() and then stores one number for each listed constant, with
 * each store guarded on its own. The numbers are written out here, but the slots come from
 * ordinal() at run time, so reordering or inserting RequestType constants moves slots without
 * changing the number a given constant receives.
 */
package com.melsario.app.infrastructure.webservice.executor;

/**
 * Maps each WebServiceExecutor.RequestType constant to the case number used when switching on it.
 */
class ApiActionSwitchMap {
    /**
     * One slot per RequestType constant, indexed by ordinal(). The length comes from values(), so
     * every constant has a slot and no lookup can go out of bounds. Slots start at 0, and 0
     * matches none of the case numbers given here, so a constant that is never assigned below
     * takes the default path of a switch that reads this table.
     */
    static final int[] $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType = new int[WebServiceExecutor.RequestType.values().length];

    static {
        // Each assignment has its own try so that a constant absent from RequestType at run time,
        // which raises NoSuchFieldError when the field is resolved, leaves only its own slot at 0.
        // The remaining assignments still run, and the static initializer still completes. With a
        // single shared catch, one absent constant would also skip every assignment after it. With
        // no catch, the error would abort class initialization, and any later use of this class
        // would fail with NoClassDefFoundError.
        try {
            // Static initializers run in textual order, so the array field above already exists
            // when this first store runs, and no store here meets a null array. Resolving ProLogin
            // also needs RequestType to be initialized, and the values() call in the field
            // initializer has already forced that.
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.ProLogin.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // Numbers follow the order of these blocks, not ordinal order. ProLogin gets 1 wherever it
        // is declared in RequestType, and each number from 1 through 68 appears exactly once, in
        // sequence.
        try {
            // Worked example: if AddSolar were declared fourth in RequestType, its ordinal would
            // be 3. This store would set slot 3 to 2, so reading the table at AddSolar.ordinal()
            // would return 2.
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.AddSolar.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // If a new constant were inserted before GetSolarList in RequestType, GetSolarList's
            // ordinal would rise by one. This store would then land one slot later, but the value
            // stored there would still be 3.
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetSolarList.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.UpdateSolarReport.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // AddSmartAppliance here and AddManySmartAppliances, set to 50 further down, are
            // separate constants with separate slots, so similar names never share a number in
            // this table.
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.AddSmartAppliance.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.AddSmartHome.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetSmartApplianceManufacturer.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetSmartAppliances.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetSmartHomes.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetSmartHomeReport.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.ShareContacts.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetStatesList.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.ForceUpgrade.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            // ProGetProfile and GetProfile, set to 41 below, are distinct constants, so a lookup
            // for one never yields the other's number.
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.ProGetProfile.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.RemoveItems.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            // The catch blocks are empty, so a constant that is absent at run time leaves no trace
            // except its slot staying 0. The table alone cannot show whether a constant was never
            // listed or was listed but absent.
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.SocialAuth.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetSocial.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.PdfReportURLs.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.EmailClient.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.ShareBasicReport.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            // No constant is listed twice in this block. If one were, the later store would
            // overwrite the earlier number in the same slot, and no slot would hold the earlier
            // number.
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.MelsaRioLiteList.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.AddMelsaRioLite.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetMelsaRioLiteReportForMelsaRio.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.ReferOrInvite.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.HomeSelfesList.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetClients.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetContacts.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.AddAddress.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetAddresses.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.AddCustomer.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.UpdateCustomerInfo.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.UpdateAgentProfile.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            // AgentRegistration gets 33 and UserRegistration gets 48, so the two registration
            // constants stay on separate numbers.
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.AgentRegistration.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.SpecialityList.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.ValidatePhone.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.SolarLeadShare.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            // Only NoSuchFieldError is caught. Any other error raised while resolving a constant
            // or storing into the array still propagates out of the static initializer, and class
            // initialization fails.
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.SavingsRebate.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.UpdateHomeData.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetHomeData.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.UpdateProfile.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetProfile.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.ErrorLog.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.ValidateAddress.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.HelpMeImprove.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.LPCList.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.ForgetPassword.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            // UserLogin gets 47, ProLogin got 1, and LoginViaOrderId gets 57, so each of the three
            // login-named constants has its own number.
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.UserLogin.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.UserRegistration.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetManufacturerName.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.AddManySmartAppliances.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetDashboardStats.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            // The table has slots only for constants. A caller that looks up a null RequestType
            // calls ordinal() on null and gets a NullPointerException before any slot is read.
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.LeadRead.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.UpdateHomeInfo.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.UpdatePaymentInfo.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            // GetPaymentInfo and UpdatePaymentInfo sit on adjacent numbers, 55 and 54. The numbers
            // do not encode whether a request reads or updates data; a number means only which
            // constant received it.
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetPaymentInfo.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.ApplyOfferCode.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.LoginViaOrderId.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.AddDevice.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            // The JVM runs this static initializer once, under the class initialization lock.
            // Other threads that touch the class wait until it finishes, so every reader sees all
            // stores made here.
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.LogoutDevice.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetAreaZipCodes.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.AddAreaZipCodes.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetUpdateSweepstakes.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            // GetClientsPage and GetContactsPage get 63 and 64, while GetClients and GetContacts
            // got 26 and 27. Each paged and unpaged pair therefore maps to two different numbers.
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetClientsPage.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetContactsPage.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetNotifications.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.ReadNotification.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            // GetYahooToken gets 67 and GetYahooContacts gets 68 in the next block, so both
            // Yahoo-named constants have their own slot and number.
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetYahooToken.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        // This is the highest case number, 68. A constant added to RequestType but not listed here
        // keeps 0 and takes the default path. Listing it needs the next unused number, 69, in its
        // own try block.
        try {
            // The index comes from ordinal(), so if GetYahooContacts were the last declared
            // constant, this store would write to index values().length minus one, which is the
            // array's last slot.
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$RequestType[WebServiceExecutor.RequestType.GetYahooContacts.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
    }
}
