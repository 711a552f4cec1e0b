package com.melsario.app.infrastructure.webservice.executor;

/**
 * Maps each WebServiceExecutor.ApiAction constant to the case number used when switching on it.
 */
class ApiActionSwitchMap {
    /**
     * One slot per ApiAction constant, indexed by ordinal(). The length comes from values(), so
     * every constant has a slot and no lookup can go out of bounds. Slots start at 0, and 0
     * matches none of the case numbers given here, so a constant that is never assigned below
     * takes the default path of a switch that reads this table.
     */
    static final int[] $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction = new int[WebServiceExecutor.ApiAction.values().length];

    static {
        // Each assignment has its own try so that a constant absent from ApiAction at run time,
        // which raises NoSuchFieldError when the field is resolved, leaves only its own slot at 0.
        // The remaining assignments still run, and the static initializer still completes. With a
        // single shared catch, one absent constant would also skip every assignment after it. With
        // no catch, the error would abort class initialization, and any later use of this class
        // would fail with NoClassDefFoundError.
        try {
            // Case numbers run 1..68 in the order listed here, not in ordinal order. Reordering
            // the enum constants therefore changes only which slot is written, never the number a
            // switch compares against. For example, if ProLogin had ordinal 5, slot 5 would hold
            // 1.
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.ProLogin.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // Every case number here is distinct. Reusing a number for a second constant would send
        // both constants to the same switch branch.
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.AddSolar.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetSolarList.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.UpdateSolarReport.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.AddSmartAppliance.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.AddSmartHome.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetSmartApplianceManufacturer.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetSmartAppliances.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetSmartHomes.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetSmartHomeReport.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.ShareContacts.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetStatesList.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.ForceUpgrade.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.ProGetProfile.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.RemoveItems.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.SocialAuth.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetSocial.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.PdfReportURLs.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.EmailClient.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.ShareBasicReport.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.MelsaRioLiteList.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.AddMelsaRioLite.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetMelsaRioLiteReportForMelsaRio.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.ReferOrInvite.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.HomeSelfesList.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetClients.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetContacts.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.AddAddress.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetAddresses.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.AddCustomer.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.UpdateCustomerInfo.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.UpdateAgentProfile.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.AgentRegistration.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.SpecialityList.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.ValidatePhone.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.SolarLeadShare.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.SavingsRebate.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.UpdateHomeData.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetHomeData.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.UpdateProfile.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetProfile.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.ErrorLog.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.ValidateAddress.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.HelpMeImprove.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.LPCList.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.ForgetPassword.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.UserLogin.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.UserRegistration.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetManufacturerName.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.AddManySmartAppliances.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetDashboardStats.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.LeadRead.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.UpdateHomeInfo.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.UpdatePaymentInfo.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetPaymentInfo.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.ApplyOfferCode.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.LoginViaOrderId.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.AddDevice.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.LogoutDevice.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetAreaZipCodes.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.AddAreaZipCodes.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetUpdateSweepstakes.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetClientsPage.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetContactsPage.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetNotifications.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.ReadNotification.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetYahooToken.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        // This is the highest case number, 68. A constant added to ApiAction but not listed here
        // keeps 0 and takes the default path. Listing it needs the next unused number, 69, in its
        // own try block.
        try {
            $SwitchMap$com$melsario$app$infrastructure$webservice$executor$WebServiceExecutor$ApiAction[WebServiceExecutor.ApiAction.GetYahooContacts.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
    }
}
